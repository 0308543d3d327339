/*
 * The popup's callback. It sets the activity's filter fields before calling startScan, so they
 * hold the new choice when the scan begins.
 */
package app.cleanup.actions

import net.sollelor.cleankit.ui.activity.cleanup.BigFileActivity

/** The big-file filter popup's result: keeps the chosen time codes and size, then scans again. */
class BigFileFilterCallback(private val activity: BigFileActivity) : (List<Int>, Int) -> Unit {
    override fun invoke(timeFilter: List<Int>, sizeFilter: Int) {
        activity.timeFilter = timeFilter
        activity.sizeFilter = sizeFilter
        activity.startScan()
    }
}
