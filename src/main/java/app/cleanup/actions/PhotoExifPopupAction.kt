/*
 * Shows an ExifDetailsPopup for a tapped file item, with an ExifDetailsCallback bound to the same
 * activity and item and a default PopupInfo.
 */
package app.cleanup.actions

import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.PopupInfo
import filelist.adapter.FileGroupItem
import net.sollelor.cleankit.ui.activity.cleanup.PhotoExifActivity
import net.sollelor.cleankit.ui.activity.cleanup.dialog.ExifDetailsPopup

class PhotoExifPopupAction(val activity: PhotoExifActivity) : (FileGroupItem) -> Unit {
    override fun invoke(item: FileGroupItem) {
        // A tap that arrives while the activity is finishing shows nothing, so no popup is
        // attached to a closing screen.
        if (!activity.isFinishing) {
            val popupInfo = PopupInfo()
            val popupView: BasePopupView = ExifDetailsPopup(activity, item, ExifDetailsCallback(activity, item))
            popupView.popupInfo = popupInfo
            popupView.show()
        }
    }
}
