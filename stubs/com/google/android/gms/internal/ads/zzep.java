// Stand-in for a renamed play-services-ads internal (not served here): logs an error under a tag.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzep {
    private zzep() {
    }

    public static void zze(String tag, String message) {
        Log.e(tag, message);
    }
}
