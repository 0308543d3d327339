package app.cleanup.actions

import android.view.View
import net.sollelor.cleankit.ui.activity.cleanup.PhotoExifActivity

/** The EXIF list is shown: the empty state shows when it lists nothing. */
class ExifLoadSuccess(private val activity: PhotoExifActivity) : () -> Unit {
    override fun invoke() {
        // The empty view shows only when nothing is listed and no scan is active; a null
        // controller counts as inactive.
        if (activity.progress == 0 && activity.scanController?.isActive() != true) {
            activity.binding.pagerView.root.visibility = View.VISIBLE
        }
    }
}
