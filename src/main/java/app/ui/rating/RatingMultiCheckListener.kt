package app.ui.rating

import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import binding.RatingCheckBoxes
import net.sollelor.cleankit.ui.widget.RatingView

// Code 0 handles the first star, any other code the last star.
class RatingMultiCheckListener(val ratingView: RatingView, val code: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (code) {
            0 -> {
                // Only touch-driven changes get through. Setting isChecked from code leaves the
                // other boxes unpressed, so their listeners do not cascade.
                if (button.isPressed) {
                    // Unchecking the first star cannot clear it: try__4 is re-checked and the
                    // other four are cleared.
                    if (!isChecked) {
                        ((ratingView.binding.try__4 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = true

                        ((ratingView.binding.case__4 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = false
                        ((ratingView.binding.else__4 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = false
                        ((ratingView.binding.goto__3 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = false
                        ((ratingView.binding.this__3 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = false
                    }
                    // Set on both branches, so any press of the first star gives 1.
                    ratingView.rating = 1
                }
            }
            else -> {
                if (button.isPressed) {
                    // Checking the last star fills every box. Unchecking it re-checks this__3, so
                    // the row stays full and the rating stays 5.
                    if (isChecked) {
                        ((ratingView.binding.try__4 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = true
                        ((ratingView.binding.case__4 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = true
                        ((ratingView.binding.else__4 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = true
                        ((ratingView.binding.goto__3 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = true
                    } else {
                        ((ratingView.binding.this__3 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = true
                    }
                    ratingView.rating = 5
                }
            }


        }

    }
}
