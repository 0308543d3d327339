/*
 * Waits for the ad manager to finish loading during the guide, in 20 ms steps capped by the
 * activity's maxWaitMillis. Then it shows the interstitial if one exists, otherwise finishes the
 * guide.
 */
package app.ui.handlers

import dispatch.MenuClickDispatcher
import kotlinx.coroutines.delay
import net.sollelor.cleankit.ad.AdManagerHolder
import net.sollelor.cleankit.ui.activity.GuideActivity

suspend fun guideAdCountdownCoroutine(activity: GuideActivity) {
    // Step count, e.g. 8000 ms gives 400 steps; under 20 ms gives zero steps, so the loop is
    // skipped.
    val total = activity.maxWaitMillis / 20
    // Wait in 20 ms steps while the ad is still loading, updating the hint text at fixed ticks
    for (i in 1..total) {
        if (!AdManagerHolder.adManager.isLoading) break
        when (i) {
            // Ticks 15, 120 and 300 fall at about 0.3, 2.4 and 6 seconds of waiting.
            15 -> activity.binding.startButton.setText(activity.getString(2131755357))
            120 -> activity.binding.startButton.setText(activity.getString(2131755358))
            300 -> activity.binding.startButton.setText(activity.getString(2131755359))
        }
        delay(20L)
    }
    val adManager = AdManagerHolder.adManager
    if (adManager.interstitial != null) {
        adManager.show(activity, MenuClickDispatcher(activity, 1), null)
    } else {
        GuideActivity.finishGuide(activity)
    }
}
