// Stand-in for a renamed play-services-ads internal (not served here): a callback that takes one value.
package com.google.android.gms.internal.ads;

public interface zzcak {
    void zza(Object value);
}
