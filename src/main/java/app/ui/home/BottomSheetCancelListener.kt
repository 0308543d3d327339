/*
 * A cancel listener that dismisses the bottom sheet dialog it holds, ignoring the dialog passed to
 * onCancel.
 */
package app.ui.home

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetCancelListener(val dialog: BottomSheetDialog) :
    DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        dialog.dismiss()
    }
}
