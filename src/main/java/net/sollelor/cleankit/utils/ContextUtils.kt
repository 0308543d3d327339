/*
 * Gates work on shared-storage access, choosing the mechanism by Android version.
 */
package net.sollelor.cleankit.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils

object ContextUtils {
    /**
     * Runs [onOk] when the app may read and write shared storage. Otherwise asks for that access:
     * below Android 11 by the storage permission request, which runs [onOk] once granted; from
     * Android 11 by opening the all-files-access setting of this app.
     */
    @JvmStatic
    fun splitSizeParts(context: Context, onOk: () -> Unit) {
        // From Android 11 there is no callback: after Settings, onOk is not called here, so the
        // caller must call again to go on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                onOk()
            } else {
                val intent = Intent(
                    Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + context.packageName)
                )
                // NEW_TASK lets a context that is not an activity start the Settings screen.
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        } else {
            PermissionUtils.permission(PermissionConstants.STORAGE)
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() = onOk()
                    // A denial is ignored: onOk does not run and nothing is shown.
                    override fun onDenied() {}
                })
                .request()
        }
    }
}
