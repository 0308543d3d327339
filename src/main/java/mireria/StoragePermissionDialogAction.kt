package mireria

import android.app.Dialog

import com.blankj.utilcode.util.ToastUtils

import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity

internal class StoragePermissionDialogAction(
    private val activity: JunkScanActivity,
) : (Dialog) -> Unit {

    /**
     * Closes the dialog, shows a short toast and restarts the scan.
     */
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        ToastUtils.showShort(2131755021)
        activity.restartScan()
    }
}
