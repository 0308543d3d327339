/*
 * Suspending step run when video compression ends. It shows the finished title, waits 1.5 seconds,
 * and clears the loading flag. It then either shows an interstitial through the ad manager with an
 * ActionListener, or stores the result and opens the result screen.
 */
package app.cleanup.actions

import android.view.View
import app.ui.ActionListener
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.delay
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.VideoCompressActivity
import net.sollelor.cleankit.ui.activity.cleanup.VideoCompressResultActivity
import net.sollelor.cleankit.utils.CleanUtils

suspend fun showFinishStatus(activity: VideoCompressActivity) {
    val binding = activity.binding
    binding.headerView.text = activity.getString(R.string.finished_dlg_title)
    binding.titleView.visibility = View.GONE
    // delay suspends the coroutine instead of blocking its thread, so the finished title stays on
    // screen for the pause.
    delay(1500L)
    activity.isLoading = false
    val adManager = activity.adManager
    // An ad is shown only when the manager exists and holds an interstitial. In any other case the
    // result screen opens directly.
    if (adManager != null && adManager.interstitial != null) {
        adManager.show(activity, ActionListener(activity, 5), null)
    } else {
        // The result is stored in the static field before the result screen is started, and the
        // compress screen is then finished.
        VideoCompressResultActivity.lastResult = activity.compressResult
        ActivityUtils.startActivity(VideoCompressResultActivity::class.java)
        CleanUtils.setExitTransition(activity)
        activity.finishCompression()
    }
}
