/*
 * Handles a new list for the EXIF screen by storing the first-load flag and the items. While a
 * scan is still active, it resets the screen state and stops the scan through startOnce with
 * ExifScanStart instead of reloading. Otherwise it hides the pager, zeroes the counters and loads
 * the group view with success and error callbacks.
 */
package app.cleanup.actions

import android.view.View
import net.sollelor.cleankit.ui.activity.cleanup.PhotoExifActivity

class PhotoExifListUpdate(val activity: PhotoExifActivity) : (Boolean, List<*>) -> Unit {
    override fun invoke(isFirst: Boolean, list: List<*>) {
        activity.isFirstLoad = isFirst
        activity.itemList = list
        val scan = activity.scanController
        if (scan != null && scan.isActive()) {
            activity.resetState()
            activity.scanController!!.startOnce(ExifScanStart(activity))
            return
        }
        val binding = activity.binding
        binding.pagerView.root.visibility = View.INVISIBLE
        activity.resetState()
        activity.selectedCount = 0
        activity.progress = 0
        activity.elapsedMillis = 0L
        val onError = ExifLoadError(activity)
        val onSuccess = ExifLoadSuccess(activity)
        binding.groupView.loadItems(onSuccess, onError)
    }
}
