/*
 * Tints the expand arrow's circle in step with its rotation animation, running the color forward
 * when expanding and backward when collapsing.
 */
package mireria

import android.animation.ValueAnimator
import android.widget.ImageView

internal class ArrowRotationListener(
    private val expanded: Boolean,
    private val arrowImage: ImageView,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // When collapsing the fraction is reversed, so animatedFraction 0.25 gives 0.75.
        val fraction = if (expanded) animation.animatedFraction else 1f - animation.animatedFraction
        (arrowImage.background as MireRiaAdapter.CircleDrawable).setFraction(fraction)
    }
}
