/*
 * Loads the page of apps that a PerAppsFragment shows. The first caller to take the
 * PermissionPages lock reads every installed package and its requested permissions, groups them by
 * key and classifies each app. Callers that wait on the lock then find the pages full and only
 * read them.
 */
package permission

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.sollelor.cleankit.ui.cleantools.permgr.PerAppsFragment
import net.sollelor.cleankit.ui.cleantools.permgr.PerInfo
import net.sollelor.cleankit.ui.cleantools.permgr.PermissionMgrActivity
import permission.ui.PerBean
import permission.ui.PermissionPages

/**
 * Fills fragment.beans with its page. The first page to load reads the installed packages into
 * PermissionPages (once per visit: PermissionMgrActivity empties the lists); the others wait for it.
 */
class PerAppsLoadLambda(val fragment: PerAppsFragment, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val activity = fragment.requireActivity() as PermissionMgrActivity
        // The lock makes concurrent page loads wait, so the packages are read only once while the
        // lists stay full.
        synchronized(PermissionPages) {
            if (PermissionPages.allPages.isEmpty()) {
                val packageManager = activity.packageManager
                for (packageInfo in packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
                    // Packages without application info are skipped.
                    val appInfo = packageInfo.applicationInfo ?: continue
                    val perInfoMap = LinkedHashMap<String, PerInfo>()
                    // A package that requests no permissions gets a null array, which becomes
                    // empty.
                    for (per in packageInfo.requestedPermissions ?: emptyArray()) {
                        val perInfo = PerInfo()
                        PermissionPages.applyPermissionInfo(activity, per, perInfo, false)
                        // An empty key means applyPermissionInfo found no group for the
                        // permission, so it is left out.
                        if (perInfo.key.isNotEmpty()) {
                            // Permissions with the same key are merged into the first PerInfo for
                            // that key; PerInfo objects made later for it are discarded.
                            // LinkedHashMap keeps the order of first appearance.
                            perInfoMap.getOrPut(perInfo.key) { perInfo }.permissions.add(per)
                        }
                    }
                    // Granted state is set only after grouping, so it is applied to the merged
                    // entries.
                    PermissionPages.updateGrantedState(perInfoMap.values, packageInfo)
                    // The FLAG_SYSTEM bit marks the app as a system app.
                    val isSystem = appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0
                    PermissionPages.classifyPage(PerBean(packageInfo.packageName, appInfo.loadLabel(packageManager).toString(), isSystem, perInfoMap))
                }
            }
        }
        // Read outside the lock. A null pageType asks for the page keyed "".
        fragment.beans = PermissionPages.getPageList(fragment.pageType ?: "")
    }
}
