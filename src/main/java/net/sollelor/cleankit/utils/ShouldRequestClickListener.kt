/*
 * Handles a dialog button for a permission rationale by declining to request again, then closes
 * the dialog.
 */
package net.sollelor.cleankit.utils

import android.content.DialogInterface
import com.blankj.utilcode.util.PermissionUtils

class ShouldRequestClickListener(private val shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        shouldRequest.again(false)
        di?.dismiss()
    }
}
