/*
 * Stores a new time filter list on the hidden-photo activity, then refreshes. If a ready scanner
 * exists, it reruns the scan. Otherwise it hides the pager's empty state, resets the paging fields
 * and reloads the list view directly.
 */
package app.cleanup.actions

import android.view.View
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView

class ListResultHandler(
    private val activity: HiddenPhotoActivity
) : (List<*>) -> Unit {
    override fun invoke(s: List<*>) {
        activity.timeFilter = s
        val scanner = activity.scanner
        // Both branches call reloadData. Only the ready-scanner path starts a scan, passing a
        // HiddenPhotoUiUpdate callback.
        if (scanner != null && scanner.ready) {
            activity.reloadData()
            activity.scanner!!.startScan(HiddenPhotoUiUpdate(activity))
        } else {
            val binding = activity.binding
            (binding.viewPager as androidx.viewpager2.widget.EmptyStateBinding).root.visibility = View.INVISIBLE
            activity.reloadData()
            // Page 0, state 0 and offset 0 are set before loadItems, so the reload starts from the
            // first page.
            activity.selectedPage = 0
            activity.pageState = 0
            activity.pageOffset = 0L
            val listView = binding.fileGroupView as FileGroupView
            val stateUpdater = HiddenPhotoStateUpdater(activity)
            listView.loadItems(HiddenPhotoRefresh(activity), stateUpdater)
        }
    }
}
