package app.ui.rating

import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import binding.RatingCheckBoxes
import net.sollelor.cleankit.ui.widget.RatingView

class RatingFourStarCheckListener(val ratingView: RatingView) :
    CompoundButton.OnCheckedChangeListener {
    /**
     * Handles the value 4: any press gives rating 4, whichever way the box moved.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // Only touch-driven changes count; the isChecked writes below do not re-trigger this path.
        if (button.isPressed) {
            // Checking adds try__4, case__4 and else__4. Unchecking keeps goto__3 on and clears
            // this__3.
            if (isChecked) {
                ((ratingView.binding.try__4 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = true
                ((ratingView.binding.case__4 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = true
                ((ratingView.binding.else__4 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = true
            } else {
                ((ratingView.binding.goto__3 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = true
                ((ratingView.binding.this__3 as RatingCheckBoxes).checkBox as AppCompatCheckBox).isChecked = false
            }
            ratingView.rating = 4
        }
    }
}
