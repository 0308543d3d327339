/*
 * Stores the new time range. If a scan is running, the restart goes through the state's
 * stop-then-run hook and is posted back to the main thread; otherwise the scan starts directly.
 */
package app.cleanup.actions

import net.sollelor.cleankit.ui.activity.cleanup.OptimizeVideoActivity

/** The time filter picked for the optimize screen: kept, then the videos are listed again. */
class OptimizeTimeAction(private val activity: OptimizeVideoActivity) : (List<*>) -> Unit {
    override fun invoke(range: List<*>) {
        activity.timeRange = range
        val state = activity.optimizeState
        // A running scan is stopped first; the new one starts once its worker has ended.
        if (state != null && state.running) {
            state.start { activity.runOnUiThread { activity.startScan() } }
        } else {
            activity.startScan()
        }
    }
}
