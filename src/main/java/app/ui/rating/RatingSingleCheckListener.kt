package app.ui.rating

import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import binding.RatingCheckBoxes
import net.sollelor.cleankit.ui.widget.RatingView

class RatingSingleCheckListener(val ratingView: RatingView) :
    CompoundButton.OnCheckedChangeListener {
    /**
     * Handles the middle value: any press gives rating 3, whichever way the box moved.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Ignores changes not made by touch, so the programmatic isChecked writes below do not
        // re-enter other listeners.
        if (button.isPressed) {
            // Checking adds try__4 and case__4. Unchecking keeps else__4 on and clears goto__3 and
            // this__3.
            if (isChecked) {
                ((ratingView.binding.try__4 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = true
                ((ratingView.binding.case__4 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = true
            } else {
                ((ratingView.binding.else__4 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = true
                ((ratingView.binding.goto__3 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = false
                ((ratingView.binding.this__3 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = false
            }
            ratingView.rating = 3
        }

    }
}
