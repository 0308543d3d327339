/*
 * Runs when a child row's check box changes: it recomputes the activity's totals, posts
 * ResultScreenAction with 11 to the UI thread, then redraws every adapter row.
 */
package mireria

import androidx.activity.ResultScreenAction

import net.sollelor.cleankit.entity.JunkChild
import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity

internal class ChildCheckedHandler(
    private val activity: JunkScanActivity,
) : (Boolean, JunkChild) -> Unit {

    override fun invoke(checked: Boolean, junkChild: JunkChild) {
        JunkScanActivity.refreshTotals(activity)
        activity.runOnUiThread(ResultScreenAction(activity, 11))
        activity.adapter?.notifyAllChanged()
    }
}
