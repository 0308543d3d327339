/*
 * Waits 100 ms, asks for storage access with the given callback, then sets permissionHandled once
 * grantStorageAccess returns.
 */
package mireria

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity
import net.sollelor.cleankit.utils.grantStorageAccess

internal suspend inline fun CoroutineScope.requestStoragePermission(
    activity: JunkScanActivity,
    noinline onGranted: () -> Unit,
) {
    delay(100L)
    grantStorageAccess(activity, onGranted)
    activity.permissionHandled = true
}
