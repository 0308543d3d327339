/*
 * Looks up storage usage for the app whose package name is held in item.subtitle. On Android O and
 * later, it visits every storage volume, turns the volume id into a UUID, resolves the package's
 * uid and queries StorageStatsManager for that uid on each volume. On older releases, it calls the
 * hidden getPackageSizeInfo by reflection with a ListenerWrapper around the item, so any result
 * arrives through that observer rather than as a return value.
 */
package net.sollelor.cleankit.utils

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.storage.StorageManager
import com.blankj.utilcode.util.LogUtils
import b8.IconItem
import stats.PackageStatsObserver
import java.io.IOException
import java.util.UUID

object StorageStatsUtils {

    fun queryStorageStats(
        context: Context,
        item: IconItem
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val storageStatsManager: StorageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            val storageStorageManager: StorageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val volumes = storageStorageManager.storageVolumes
            for (volume in volumes) {
                val uuidString = volume.uuid
                // A null volume UUID means primary shared storage, which StorageStatsManager
                // addresses as UUID_DEFAULT. A volume whose id is no UUID has no stats and is skipped.
                val uuid = if (uuidString == null) StorageManager.UUID_DEFAULT else {
                    runCatching { UUID.fromString(uuidString) }.getOrNull() ?: continue
                }
                var storageStatus: StorageStats?
                val packageNameString = item.subtitle.orEmpty()
                var uid: Int = -1
                // Any failure to find the package ends the whole method, not just this volume,
                // because the uid does not depend on the volume.
                try {
                    uid = context.packageManager.getApplicationInfo(
                        packageNameString,
                        PackageManager.GET_META_DATA
                    ).uid
                } catch (e: Throwable) {
                    return
                }
                // A volume whose query throws IOException yields no stats, and the loop moves on
                // to the next volume.
                try {
                    storageStatus = storageStatsManager.queryStatsForUid(uuid, uid)
                } catch (e: IOException) {
                    storageStatus = null
                }
                if (storageStatus != null) {
                    storageStatus.cacheBytes
                    storageStatus.dataBytes
                    storageStatus.appBytes
                    storageStatus.cacheBytes
                    storageStatus.dataBytes
                }
            }
        } else {
            // Older releases only offer the hidden getPackageSizeInfo, reached through reflection.
            try {
                // getMethod matches by name and exact parameter types. If the method is absent, or
                // the call throws, the exception is only logged.
                PackageManager::class.java.getMethod(
                    "getPackageSizeInfo",
                    String::class.java,
                    PackageStatsObserver::class.java
                ).invoke(context.packageManager, item.subtitle, ListenerWrapper(item))
            } catch (e: Exception) {
                LogUtils.e(e)
            }


        }
    }

}
