/*
 * Dismisses the permission dialog if it is shown, logs a grant event, then launches
 * requestStoragePermission in the activity's scope; nothing is launched when that scope is null.
 */
package mireria

import kotlinx.coroutines.launch

import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity
import net.sollelor.cleankit.utils.AnalyticsLogger.logEvent

internal class ManageStoragePermissionAction(
    private val activity: JunkScanActivity,
    private val onGranted: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        activity.permissionDialog?.dismiss()
        logEvent("permissions", "event", "manage_storage_grant")
        activity.scope?.launch {
            requestStoragePermission(activity = activity, onGranted = onGranted)
        }
    }
}
