// Stand-in for a renamed play-services-ads internal (not served here): an engine session; zzb() releases it.
package com.google.android.gms.internal.ads;

public class zzblz {
    private boolean released;

    public void zzb() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
