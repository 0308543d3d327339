/*
 * Animator update listener that shows a running cleaned-size count by writing the two parts from
 * CleanUtils.splitSizeParts into the cleaning layout's title and subtitle on each frame.
 */
package ui.cleaning

import android.animation.ValueAnimator
import net.sollelor.cleankit.ui.cleantools.JunkCleaningActivity
import net.sollelor.cleankit.utils.CleanUtils

class CleaningProgressUpdater(val activity: JunkCleaningActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animated value must be a Float fraction; e.g. totalSize 1000 at 0.25 gives 250
        // before splitting.
        val splitSize =
            CleanUtils.splitSizeParts(1, (activity.totalSize * (animation.animatedValue as Float)).toLong())
        activity.binding.cleaningLayout.titleView.text = splitSize.get(0)
        activity.binding.cleaningLayout.subtitleView.text = splitSize[1]
    }
}
