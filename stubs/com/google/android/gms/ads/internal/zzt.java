// Stand-in for a renamed play-services-ads internal (not served here): the SDK's process-wide holder; zzp() hands out the one instance.
package com.google.android.gms.ads.internal;

public final class zzt {
    private static final zzt INSTANCE = new zzt();

    private zzt() {
    }

    public static zzt zzp() {
        return INSTANCE;
    }
}
