/*
 * Keeps the rating row consistent when the third star box is pressed: the rating becomes 3, and
 * the lower or higher boxes are set through ratingView.binding to match.
 */
package app.ui.rating

import android.widget.CompoundButton
import net.sollelor.cleankit.ui.widget.RatingView

class RatingThreeStarCheckListener(val ratingView: RatingView) :
    CompoundButton.OnCheckedChangeListener {
    /**
     * Handles the middle value: any press gives rating 3, whichever way the box moved.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Ignores changes not made by touch, so the programmatic isChecked writes below do not
        // re-enter other listeners.
        if (button.isPressed) {
            // Checking adds star1 and star2. Unchecking keeps star3 on and clears star4 and
            // star5.
            if (isChecked) {
                ratingView.binding.star1.checkBox.isChecked = true
                ratingView.binding.star2.checkBox.isChecked = true
            } else {
                // Example: with four stars checked, a press unchecks star3. This re-checks it and
                // clears star4 and star5, leaving three stars and rating 3.
                ratingView.binding.star3.checkBox.isChecked = true
                ratingView.binding.star4.checkBox.isChecked = false
                ratingView.binding.star5.checkBox.isChecked = false
            }
            ratingView.rating = 3
        }

    }
}
