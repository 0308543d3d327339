/*
 * Suspending extension that ends the junk-cleaning screen: after delay(delayMillis) it stores the
 * formatted cleaned-size text, swaps the loading view for the switchBinding result views, plays
 * the result Lottie animation, logs the done event and stops the cleaning-layout Lottie. It must
 * run in a coroutine; the delay suspends instead of blocking.
 */
package ui.cleaning

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.delay
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.cleantools.JunkCleaningActivity
import net.sollelor.cleankit.utils.AnalyticsLogger
import net.sollelor.cleankit.utils.CleanUtils

suspend fun JunkCleaningActivity.showCleaningAnim()
 {
    delay(delayMillis)
    cleanSizeText =
        getString(R.string.clean_cleaned, CleanUtils.formatFileSize(totalSize))
    loadingView?.visibility = View.GONE
    switchBinding?.dividerView?.visibility = View.VISIBLE
    switchBinding?.root?.visibility = View.VISIBLE
    val animationView = switchBinding?.animationView as LottieAnimationView?
    if (animationView != null) {
        // The listener is attached before playAnimation so that its end callback, which shows an
        // ad or calls onCleanFinished, fires for this run.
        val cleaningAnimSuccessScope = CleaningAnimatorListener (this@showCleaningAnim)
        animationView.addAnimatorListener(cleaningAnimSuccessScope)
    }
    if (animationView != null) {
        animationView.playAnimation()
    }

    AnalyticsLogger.logEvent("app_junk_clean_done")
    val lottieView = binding.cleaningLayout.lottieView
    lottieView.cancelAnimation()
    lottieView.clearAnimation()

}
