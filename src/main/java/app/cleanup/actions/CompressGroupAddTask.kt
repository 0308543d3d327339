/*
 * Runnable that adds one image to the compress screen's file group view when it runs, passing its
 * name, path, size, timestamps, EXIF map and date.
 */
package app.cleanup.actions

import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoMainActivity
import net.sollelor.cleankit.ui.widget.filegroup.FileGroupView

class CompressGroupAddTask(
    val activity: CompressPhotoMainActivity,
    val name: String,
    val path: String,
    val size: Long,
    val lastModified: Long,
    val exifMap: Map<String, Any>,
    val date: Long
) : Runnable {
    override fun run() {
        // The binding is read when run executes, not when the task is built, so the view used is
        // whichever one the activity holds at that moment.
        val binding = activity.binding
        (binding.fileGroupView as FileGroupView).addFile(
            name, path, size, lastModified, exifMap, date
        )
    }
}
