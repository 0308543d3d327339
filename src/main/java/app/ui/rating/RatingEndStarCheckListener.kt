/*
 * Pins a RatingView's rating to one end of the scale when its first or last star box is pressed:
 * code 0 always leaves rating 1, and any other code always leaves 5. The handler writes the other
 * boxes through ratingView.binding to match. Those writes are not presses, so the isPressed test
 * in each star listener ignores them.
 */
package app.ui.rating

import android.widget.CompoundButton
import net.sollelor.cleankit.ui.widget.RatingView

// Code 0 handles the first star, any other code the last star.
class RatingEndStarCheckListener(val ratingView: RatingView, val code: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (code) {
            0 -> {
                // Only touch-driven changes get through. Setting isChecked from code leaves the
                // other boxes unpressed, so their listeners do not cascade.
                if (button.isPressed) {
                    // Unchecking the first star cannot clear it: star1 is re-checked and the
                    // other four are cleared.
                    if (!isChecked) {
                        ratingView.binding.star1.checkBox.isChecked = true

                        // Example: with four stars checked, a press on star1 unchecks it. This
                        // branch re-checks it and clears stars 2 to 5, so one star shows with
                        // rating 1.
                        ratingView.binding.star2.checkBox.isChecked = false
                        ratingView.binding.star3.checkBox.isChecked = false
                        ratingView.binding.star4.checkBox.isChecked = false
                        ratingView.binding.star5.checkBox.isChecked = false
                    }
                    // Set on both branches, so any press of the first star gives 1.
                    ratingView.rating = 1
                }
            }
            else -> {
                if (button.isPressed) {
                    // Checking the last star fills every box. Unchecking it re-checks star5, so
                    // the row stays full and the rating stays 5.
                    if (isChecked) {
                        // Example: from rating 2, a press checks star5, and stars 1 to 4 are
                        // filled here so all five show with rating 5.
                        ratingView.binding.star1.checkBox.isChecked = true
                        ratingView.binding.star2.checkBox.isChecked = true
                        ratingView.binding.star3.checkBox.isChecked = true
                        ratingView.binding.star4.checkBox.isChecked = true
                    } else {
                        ratingView.binding.star5.checkBox.isChecked = true
                    }
                    ratingView.rating = 5
                }
            }


        }

    }
}
