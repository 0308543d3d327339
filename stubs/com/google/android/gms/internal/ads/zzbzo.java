// Stand-in for a renamed play-services-ads internal (not served here): logs an error with its cause.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzbzo {
    private zzbzo() {
    }

    public static void zzh(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }
}
