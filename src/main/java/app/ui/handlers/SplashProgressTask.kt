/*
 * Drives the splash progress bar by reposting itself on the activity's handler every
 * intervalMillis, each time adding a random step and taking one off remainingTicks. Polling stops
 * once the bar is full, the tick budget is used up or an app-open ad has loaded. The bar is then
 * filled, and either the app-open ad is shown with UiThreadAction as its completion, or
 * startMainCoroutine is launched with no delay.
 */
package app.ui.handlers

import android.view.View
import app.storage.KvStore
import java.util.Random
import kotlinx.coroutines.launch
import net.sollelor.cleankit.ad.AdCallbackAdapter
import net.sollelor.cleankit.ad.AdmobOpenAdHelper
import net.sollelor.cleankit.ui.activity.SplashActivity

class SplashProgressTask(val activity: SplashActivity) : Runnable {
    override fun run() {
        if (this.activity.isFinishing) return
        // nextFloat returns a value in [0, 1), so each run adds between 0.5 and 1.5.
        this.activity.progress += Random().nextFloat() + 0.5f
        val p = this.activity.progress
        val newRemain = this.activity.remainingTicks
        // For example, remainingTicks 2.0 becomes 1.0, 0.0, then -1.0, so the third run times out.
        this.activity.remainingTicks = newRemain - 1.0
        val progressDone = p >= this.activity.binding.progressBar.max
        val timedOut = this.activity.remainingTicks < 0.0
        val stopPolling = progressDone || timedOut || AdmobOpenAdHelper.isAdLoaded()
        if (!stopPolling) {
            val progressInt = this.activity.progress.toInt()
            this.activity.binding.progressBar.setProgress(progressInt)
            this.activity.handler.postDelayed(this, this.activity.intervalMillis.toLong())
            return
        }
        if (this.activity.isFinishing) return
        val bar = this.activity.binding.progressBar
        bar.setProgress(bar.max)
        // A missing key counts as true, so only a stored false blocks the ad.
        val canShow = KvStore.getBoolean("SP_KEY_CAN_SHOW_OPEN_AD", true) && AdmobOpenAdHelper.isAdLoaded()
        if (!canShow) {
            val scope = this.activity.scope
            if (scope != null) {
                scope.launch { startMainCoroutine(0L, activity) }
            }
            return
        }
        this.activity.binding.skipView.setVisibility(View.INVISIBLE)
        val onComplete = androidx.activity.UiThreadAction(activity, 6)
        // If an ad is already showing or none is loaded, a new fetch is requested and the
        // completion action runs at once.
        if (!AdmobOpenAdHelper.isShowingAd && AdmobOpenAdHelper.isAdLoaded()) {
            val callback = AdCallbackAdapter(onComplete)
            AdmobOpenAdHelper.appOpenAd.setFullScreenContentCallback(callback)
            AdmobOpenAdHelper.appOpenAd.show(AdmobOpenAdHelper.currentActivity)
            return
        }
        AdmobOpenAdHelper.fetchAd()
        onComplete.run()
    }
}
