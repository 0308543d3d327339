package ui.cleaning

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.delay
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.cleantools.JunkCleaningActivity
import net.sollelor.cleankit.utils.AnalyticsLogger
import net.sollelor.cleankit.utils.CleanUtils

/**
 * Waits delayMillis, then swaps the loading view for the result view and starts its animation.
 */
suspend fun JunkCleaningActivity.showCleaningAnim()
 {
    delay(delayMillis)
    cleanSizeText =
        getString(R.string.clean_cleaned, CleanUtils.formatFileSize(totalSize))
    loadingView?.visibility = View.GONE
    switchBinding?.dividerView?.visibility = View.VISIBLE
    switchBinding?.root?.visibility = View.VISIBLE
    val animationView = switchBinding?.animationView
    // The end listener is added before the animation starts so that it runs the ad-or-next-page
    // step when the animation finishes.
    if (animationView != null) {
        val cleaningAnimSuccessScope = CleaningAnimatorListener (this@showCleaningAnim)
        animationView.addAnimatorListener(cleaningAnimSuccessScope)
    }
    if (animationView != null) {
        animationView.try__4()
    }

    // Logged whether or not an animation view exists.
    AnalyticsLogger.logEvent("app_junk_clean_done")
    val lottieView = binding.cleaningLayout.lottieView
    lottieView.throw__3.add(LottieAnimationView.if__2.PLAY_OPTION)
    val lottieDrawable = lottieView.break__3
    lottieDrawable.this__3.clear()
    lottieDrawable.new__4.cancel()
    if (!lottieDrawable.isVisible) {
        lottieDrawable.goto__3 = 1
    }
    lottieView.clearAnimation()

}
