/*
 * Holds the single interstitial manager that the screens share.
 */
package net.sollelor.cleankit.ad;

import android.content.Context;

/** The app-wide interstitial (guide, back). */
public final class AdManagerHolder {
    public static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Set at class load, so the field is never null, even before init.
     */
    public static AdManager adManager = new AdManager(AD_UNIT_ID);

    private AdManagerHolder() {
    }

    /** Called once at app start: a new slot with no ad, loading its first one. */
    public static void init(Context context) {
        // Replaces any earlier manager, dropping its ad.
        adManager = new AdManager(AD_UNIT_ID);
        adManager.loadAd(context);
    }
}
