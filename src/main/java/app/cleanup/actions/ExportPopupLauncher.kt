/*
 * Opens a FileExportPopup for the chosen item through XPopup. The popup is given the analytics
 * logger, an ExportItemAction for exporting and a LoadFileAction for loading, all bound to the
 * same activity and item.
 */
package app.cleanup.actions

import com.lxj.xpopup.XPopup
import filelist.adapter.FileGroupItem
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity
import net.sollelor.cleankit.ui.activity.cleanup.dialog.FileExportPopup
import net.sollelor.cleankit.utils.AnalyticsLogger

class ExportPopupLauncher(
    private val activity: HiddenPhotoActivity
) : (FileGroupItem) -> Unit {
    override fun invoke(item: FileGroupItem) {
        // Nothing is shown while the activity is finishing, so no popup is built for a screen that
        // is closing.
        if (!activity.isFinishing) {
            XPopup.Builder(activity).asCustom(
                FileExportPopup(
                    activity,
                    item,
                    AnalyticsLogger,
                    ExportItemAction(activity, item),
                    LoadFileAction(activity, item)
                )
            ).show()
        }
    }
}
