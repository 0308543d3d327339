/*
 * Drives the storage grant flow across versions and ends in onGranted. On Android 11 and later the
 * flow goes in two stages. The first is all-files access: Settings and its guide are opened, and a
 * background task polls until access is granted. The second is the Android/data tree, requested
 * through the system folder picker. Below Android 11 the flow is the runtime storage permission,
 * with a rationale dialog and a route to app settings when the permission is denied for good.
 */
package net.sollelor.cleankit.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ThreadUtils
import dispatch.ActivityRunnable
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.cleantools.AssentGuideActivity
import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity

/**
 * Asks for storage access and calls [onGranted] once it is there: before Android 11 the storage
 * permission; from Android 11 on all-files access in Settings (with its guide), then the Android/data
 * folder as a document tree (with its guide).
 */
fun grantStorageAccess(activity: JunkScanActivity, onGranted: () -> Unit) {
    if (Build.VERSION.SDK_INT < 30) {
        requestStoragePermission(activity, onGranted)
    } else if (!Environment.isExternalStorageManager()) {
        activity.startActivity(
            Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.packageName))
        )
        // Started right after Settings, so both screens are launched before the polling starts.
        activity.startActivity(Intent(activity, AssentGuideActivity::class.java))
        val granted = ConditionHelper.Check { Environment.isExternalStorageManager() }
        // The poll runs on a cached background thread, so this call returns at once and the second
        // stage begins only after the condition turns true.
        ThreadUtils.executeByCached(WaitAndRestartTask(granted, object : () -> Unit {
            override fun invoke() = requestAndroidData(activity, onGranted)
        }))
    } else {
        // All-files access is already there, so only the tree stage remains.
        requestAndroidData(activity, onGranted)
    }
}

private fun requestAndroidData(activity: ComponentActivity, onGranted: () -> Unit) {
    // A persisted grant from an earlier run skips the picker entirely.
    if (FileSizer.hasAndroidDataAccess(activity)) {
        onGranted()
        return
    }
    // lateinit lets the result callback unregister the launcher that delivered it.
    lateinit var launcher: ActivityResultLauncher<Uri?>
    // Registered on the activity's registry directly, which, unlike registerForActivityResult, may
    // be done at any point in the lifecycle.
    launcher = activity.activityResultRegistry.register("android_data_tree", ActivityResultContracts.OpenDocumentTree()) { uri ->
        launcher.unregister()
        if (uri != null) {
            // Persisting is what hasAndroidDataAccess checks; without it the grant would not
            // count, even on the next line.
            activity.contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
        // The grant is checked again rather than trusting a non-null uri, because the user may
        // pick another folder. Cancelling or choosing wrongly passes null instead of onGranted.
        ToastFallbackLambda(activity, if (FileSizer.hasAndroidDataAccess(activity)) onGranted else null)()
    }
    // The picker opens at Android/data on primary storage, so the user only has to confirm.
    launcher.launch(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Android/data"))
    activity.window.decorView.postDelayed(ActivityRunnable(activity, 1), 500L)
}

private fun requestStoragePermission(activity: Activity, onGranted: () -> Unit) {
    PermissionUtils.permission(PermissionConstants.STORAGE)
        .rationale { dialogActivity, shouldRequest ->
            AlertDialog.Builder(dialogActivity)
                .setMessage(R.string.junk_access_message)
                .setPositiveButton(R.string.junk_ok) { _, _ -> shouldRequest.again(true) }
                .setNegativeButton(R.string.junk_cancel, ShouldRequestClickListener(shouldRequest))
                .show()
        }
        .callback(object : PermissionUtils.FullCallback {
            override fun onGranted(granted: MutableList<String>) = onGranted()

            override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
                // An ordinary denial can be asked again later, so only the fallback runs.
                if (deniedForever.isEmpty()) {
                    ToastFallbackLambda(activity, null)()
                } else {
                    // After a permanent denial the system no longer shows the prompt, so the user
                    // is offered the app's settings page.
                    AlertDialog.Builder(activity)
                        .setMessage(R.string.junk_access_settings)
                        .setPositiveButton(R.string.junk_settings) { _, _ -> PermissionUtils.launchAppDetailsSettings() }
                        .setNegativeButton(R.string.junk_cancel, DismissDialogListener())
                        .show()
                }
            }
        })
        .request()
}
