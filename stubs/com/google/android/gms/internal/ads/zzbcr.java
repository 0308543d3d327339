// Stand-in for a renamed play-services-ads internal (not served here): a boolean flag of the SDK (zzd: whether engine loads are
// reported; off).
package com.google.android.gms.internal.ads;

public class zzbcr {
    public static final zzbcr zzd = new zzbcr(Boolean.FALSE);

    private final Object value;

    public zzbcr(Object value) {
        this.value = value;
    }

    public Object zze() {
        return value;
    }
}
