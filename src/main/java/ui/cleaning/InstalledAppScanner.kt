/*
 * Builds the list of installed apps shown with icon, label and package name. getInstalledApps
 * walks each package from PackageManager, skips this app and system apps without a launcher
 * activity, fills an IconItem, and adds storage stats only when usage-stats access is allowed. If
 * anything throws for a package, that package is dropped and the scan goes on.
 */
package ui.cleaning

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import androidx.core.content.ContextCompat
import app.storage.KvStore
import b8.IconItem
import com.blankj.utilcode.util.AppUtils
import net.sollelor.cleankit.R
import net.sollelor.cleankit.utils.StorageStatsUtils

object InstalledAppScanner {
    private val mSP_KEY_LAST_CLEANUP_TIME: String = "SP_KEY_LAST_CLEANUP_TIME"
    val DEFAULT_VALUE: Int = 0
    private val mKEY_LAST_PHONE_BOOST_TIME: String = "SP_KEY_LAST_PHONE_BOOST_TIME"

    init {
        KvStore.getLong(mSP_KEY_LAST_CLEANUP_TIME, 0L)
        KvStore.getLong(mKEY_LAST_PHONE_BOOST_TIME, 0L)
    }

    /**
     * Runs on the caller's thread and queries PackageManager once or more per package, so its cost
     * grows with the number of installed apps; it returns an empty list when nothing qualifies.
     */
    fun getInstalledApps(context: Context): ArrayList<IconItem> {

        val packageManager = context.packageManager
        val installedPackages = packageManager.getInstalledPackages(0)
        val iconItems = ArrayList<IconItem>()
        for (packageInfo in installedPackages) {
            try {
                // Excludes this app itself.
                if (packageInfo.packageName == context.packageName) {
                    continue
                }
                // Non-system apps are always kept; a system app is kept only if a MAIN/LAUNCHER
                // intent aimed at its package matches at least one activity.
                if (AppUtils.isAppSystem(
                        packageInfo.packageName
                    )
                ) {
                    val intent = Intent()
                    intent.addCategory("android.intent.category.LAUNCHER")
                    intent.setAction("android.intent.action.MAIN")
                    intent.setPackage(packageInfo.packageName)
                    if (if (Build.VERSION.SDK_INT >= 30) {
                            packageManager.queryIntentActivities(
                                intent,
                                0x00002000
                            )
                        } else {
                            packageManager.queryIntentActivities(
                                intent,
                                0x00002000
                            )
                        }.isEmpty()
                    ) {
                        continue
                    }
                }
                val appItem = IconItem()
                // Falls back to the bundled default icon when the package icon cannot be loaded,
                // e.g. if the package was removed mid-scan.
                appItem.icon = kotlin.runCatching {
                    packageManager.getApplicationIcon(packageInfo.packageName)
                }.getOrElse { ContextCompat.getDrawable(context, R.mipmap.ic_clean_default_launcher) }
                // If loading the label throws, the catch below drops this package entirely.
                appItem.title = packageInfo.applicationInfo
                    .loadLabel(packageManager)
                    .toString()
                appItem.subtitle = packageInfo.packageName
                val appOps =
                    context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                // Storage stats are queried only when usage-stats access is allowed;
                // otherwise the item is added without them.
                if (appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED) {
                    StorageStatsUtils.queryStorageStats(context, appItem)
                }

                // Items keep PackageManager's order.
                iconItems.add(appItem)
            } catch (e: Throwable) {
            }
        }
        return iconItems
    }

}
