/*
 * Reacts to presses on the second star box by setting rating 2 and making the row show exactly two
 * stars through ratingView.binding.
 */
package app.ui.rating

import android.widget.CompoundButton
import net.sollelor.cleankit.ui.widget.RatingView

class RatingTwoStarCheckListener(val ratingView: RatingView) :
    CompoundButton.OnCheckedChangeListener {
    /**
     * Handles the value 2: any press gives rating 2, whichever way the box moved.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Only touch-driven changes count; the isChecked writes below do not re-trigger this path.
        if (button.isPressed) {
            // Checking adds star1. Unchecking keeps star2 on and clears star3, star4 and
            // star5.
            if (isChecked) {
                // Example: from rating 1, a press checks star2; star1 is set again and the rating
                // becomes 2.
                ratingView.binding.star1.checkBox.isChecked = true
            } else {
                // Example: from rating 5, a press unchecks star2. This re-checks it and clears
                // stars 3 to 5.
                ratingView.binding.star2.checkBox.isChecked = true
                ratingView.binding.star3.checkBox.isChecked = false
                ratingView.binding.star4.checkBox.isChecked = false
                ratingView.binding.star5.checkBox.isChecked = false
            }
            ratingView.rating=2
        }

    }

}
