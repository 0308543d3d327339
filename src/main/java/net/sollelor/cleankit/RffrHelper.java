/*
 * Writes a debug log line with the ad unit and the loaded native ad's headline; nothing else is
 * kept.
 */
package net.sollelor.cleankit;

import android.util.Log;

import com.google.android.gms.ads.nativead.NativeAd;

/** Records each native ad that an ad unit delivers. */
public final class RffrHelper {
    private RffrHelper() {
    }

    public static void handle(String adUnitId, NativeAd nativeAd) {
        Log.d("RffrHelper", "native ad loaded for " + adUnitId + ": " + nativeAd.getHeadline());
    }
}
