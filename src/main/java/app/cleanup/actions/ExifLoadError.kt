/*
 * Copies the selected count, the total and the selected size into the activity's fields of those
 * names, then refreshes the views from them.
 */
package app.cleanup.actions

import net.sollelor.cleankit.ui.activity.cleanup.PhotoExifActivity

/** The EXIF list's counts: selected images, listed images and the selected size. */
class ExifLoadError(private val activity: PhotoExifActivity) : (Int, Int, Long, Long) -> Unit {
    override fun invoke(selected: Int, total: Int, selectedSize: Long, totalSize: Long) {
        activity.selectedCount = selected
        activity.progress = total
        activity.elapsedMillis = selectedSize
        activity.updateViews()
    }
}
