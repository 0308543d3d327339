/*
 * Runs when a group's check box changes: it recomputes the activity's totals, posts
 * ResultScreenAction with 11 to the UI thread, then redraws every row.
 */
package mireria

import androidx.activity.ResultScreenAction

import b8.JunkGroup

import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity

internal class GroupCheckedHandler(
    private val activity: JunkScanActivity,
) : (Boolean, JunkGroup) -> Unit {

    override fun invoke(checked: Boolean, junkGroup: JunkGroup) {
        JunkScanActivity.refreshTotals(activity)
        activity.runOnUiThread(ResultScreenAction(activity, 11))
        activity.adapter?.notifyAllChanged()
    }
}
