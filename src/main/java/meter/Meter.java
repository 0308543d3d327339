/*
 * Supplies a no-op base for package-size callbacks, so users override only the one result method.
 */
package meter;

import android.content.pm.PackageStats;

import stats.PackageStatsObserver;

/** Holder of the package-size observer base. */
public final class Meter {

    /** A package-size observer that ignores the result; subclasses override what they need. */
    public static class Listener implements PackageStatsObserver {
        /**
         * The default body drops both the stats and the success flag.
         */
        @Override
        public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        }
    }
}
