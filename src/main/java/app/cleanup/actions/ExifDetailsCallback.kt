/*
 * Receives the outcome of clearing a photo's EXIF tags. A failure only shows a toast.
 */
package app.cleanup.actions

import com.blankj.utilcode.util.ToastUtils
import exif.ExifMetadata
import filelist.adapter.FileGroupItem
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.PhotoExifActivity
import java.io.File

/** The tags of [item] were cleared: its row is read again, so it shows the file as it is now. */
class ExifDetailsCallback(
    private val activity: PhotoExifActivity,
    private val item: FileGroupItem
) : (Boolean) -> Unit {
    override fun invoke(cleared: Boolean) {
        if (!cleared) {
            ToastUtils.showShort(R.string.exif_clear_failed)
            return
        }
        val file = File(item.path)
        // A new item replaces the old one. Its length is read from disk again, since clearing
        // changes it, and its "exif" extra is replaced with metadata read from the file. The
        // modification time is kept.
        activity.replaceItem(
            item,
            FileGroupItem(item.path, file.length(), item.modifiedTime, item.extras + ("exif" to ExifMetadata(item.path)))
        )
        ToastUtils.showShort(R.string.exif_cleared)
    }
}
