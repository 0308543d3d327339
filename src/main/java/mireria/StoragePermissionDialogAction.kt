package mireria

import android.app.Dialog

import com.blankj.utilcode.util.ToastUtils

import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity

internal class StoragePermissionDialogAction(
    private val activity: JunkScanActivity,
) : (Dialog) -> Unit {

    /**
     * Shows a short toast and restarts the scan. The dialog argument is never used.
     */
    override fun invoke(dialog: Dialog) {
        ToastUtils.showShort(2131755021)
        activity.restartScan()
    }
}
