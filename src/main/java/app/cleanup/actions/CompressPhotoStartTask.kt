/*
 * Callback that opens the selected item's path through FileActionHelper, using the application
 * context and null as the third argument.
 */
package app.cleanup.actions

import filelist.adapter.FileGroupItem
import files.FileActionHelper
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoMainActivity

class CompressPhotoStartTask(
    val activity: CompressPhotoMainActivity,
    val item: FileGroupItem
) : () -> Unit {
    override fun invoke() {
        val compressMode = FileActionHelper.DEFAULT_MODE
        FileActionHelper.open(activity.applicationContext, item.path, null)
    }
}
