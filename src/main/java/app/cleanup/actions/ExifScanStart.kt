/*
 * Posts startScan to the main thread and skips it when the screen is already finishing.
 */
package app.cleanup.actions

import net.sollelor.cleankit.ui.activity.cleanup.PhotoExifActivity

/** Run once a stopped EXIF scan has ended: the images are listed again from the start. */
class ExifScanStart(private val activity: PhotoExifActivity) : () -> Unit {
    override fun invoke() {
        activity.runOnUiThread { if (!activity.isFinishing) activity.startScan() }
    }
}
