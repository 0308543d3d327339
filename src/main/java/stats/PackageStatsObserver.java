/*
 * Declares the single callback that receives a package's PackageStats and whether gathering them
 * succeeded.
 */
package stats;

import android.content.pm.PackageStats;

/**
 * Stands for the hidden android.content.pm.IPackageStatsObserver: the callback that
 * PackageManager.getPackageSizeInfo (below API 26) reports a package's sizes to.
 */
public interface PackageStatsObserver {
    void onGetStatsCompleted(PackageStats stats, boolean succeeded);
}
