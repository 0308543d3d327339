package ui.cleaning

import android.animation.Animator
import dispatch.MenuClickDispatcher
import net.sollelor.cleankit.ui.cleantools.BaseOnCleaningActivity
import net.sollelor.cleankit.ui.cleantools.JunkCleaningActivity

class CleaningAnimatorListener(activity: JunkCleaningActivity) :
    Animator.AnimatorListener {

    val activity: BaseOnCleaningActivity =
        activity

    override fun onAnimationStart(animation: Animator) {
    }

    /**
     * Shows the interstitial when one is loaded and otherwise opens the next page. Any exception
     * on the ad path also falls through to onCleanFinished, so the flow still moves on.
     */
    override fun onAnimationEnd(animation: Animator) {

        try {
            val adManager = activity.adManager
            if (adManager != null && adManager.interstitial != null) {
                adManager.show(activity, MenuClickDispatcher(activity, 8), null)
            } else {
                activity.onCleanFinished()
            }
        } catch(e: Exception) {
            activity.onCleanFinished()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
