/*
 * Builds five check boxes in code and adds them to this horizontal row. It keeps them in binding
 * so that each one can be given its own change listener, and every listener receives this view.
 */
package net.sollelor.cleankit.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import app.ui.rating.RatingFourStarCheckListener
import app.ui.rating.RatingEndStarCheckListener
import app.ui.rating.RatingThreeStarCheckListener
import app.ui.rating.RatingTwoStarCheckListener
import binding.RatingCheckBoxes
import net.sollelor.cleankit.R

/** A row of five stars; pressing a star sets [rating]. */
class RatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The stars, 1 to 5. */
    class Stars(
        val star1: RatingCheckBoxes,
        val star2: RatingCheckBoxes,
        val star3: RatingCheckBoxes,
        val star4: RatingCheckBoxes,
        val star5: RatingCheckBoxes,
    )

    /** Stars pressed so far, 0 before any. */
    var rating = 0

    val binding: Stars

    init {
        orientation = HORIZONTAL
        // Each call creates one box with the star drawable and adds it to the row at once, so the
        // order of the star() calls below is the order on screen.
        fun star() = RatingCheckBoxes(AppCompatCheckBox(context).apply {
            setButtonDrawable(R.drawable.start_star)
            this@RatingView.addView(this)
        })
        // Both orientation and binding must be set in init: binding is a val with no initializer,
        // so it can only be assigned here.
        binding = Stars(star(), star(), star(), star(), star())
        // The first and last stars share one listener class, told apart by the argument 0 or 1;
        // the middle three stars each have a class of their own.
        binding.star1.checkBox.setOnCheckedChangeListener(RatingEndStarCheckListener(this, 0))
        binding.star2.checkBox.setOnCheckedChangeListener(RatingTwoStarCheckListener(this))
        binding.star3.checkBox.setOnCheckedChangeListener(RatingThreeStarCheckListener(this))
        binding.star4.checkBox.setOnCheckedChangeListener(RatingFourStarCheckListener(this))
        binding.star5.checkBox.setOnCheckedChangeListener(RatingEndStarCheckListener(this, 1))
    }
}
