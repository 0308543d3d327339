/*
 * The picked range is stored before reloadData is called, so the reload can use the new range.
 */
package app.cleanup.actions

import net.sollelor.cleankit.ui.activity.cleanup.HiddenVideoActivity

/** The time filter picked for hidden videos: kept, then the found videos are listed again. */
class HiddenTimeAction(private val activity: HiddenVideoActivity) : (List<*>) -> Unit {
    override fun invoke(range: List<*>) {
        activity.timeRange = range
        activity.reloadData()
    }
}
