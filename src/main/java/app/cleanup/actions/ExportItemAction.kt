/*
 * Exports one file group item through FileActionHelper.exportFile using the item's path. When the
 * item's extras map holds an "ext" key, that value is passed as a String; otherwise null is
 * passed.
 */
package app.cleanup.actions

import files.FileActionHelper
import filelist.adapter.FileGroupItem
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity

class ExportItemAction(
    private val activity: HiddenPhotoActivity,
    private val item: FileGroupItem
) : () -> Unit {
    override fun invoke() {
        val extras = item.extras
        val path = item.path
        val context = activity.applicationContext
        // A null extras map and a map without "ext" both take the same branch, which calls
        // exportFile with a null third argument.
        if (extras != null && extras.containsKey("ext")) {
            FileActionHelper.exportFile(
                context,
                path,
                item.extras["ext"] as String
            )
        } else {
            FileActionHelper.exportFile(
                context,
                path,
                null
            )
        }
    }
}
