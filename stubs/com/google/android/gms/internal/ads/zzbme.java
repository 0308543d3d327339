// Stand-in for a renamed play-services-ads internal (not served here): a JavaScript engine; zzb() marks it destroyable.
package com.google.android.gms.internal.ads;

public class zzbme {
    private boolean destroyable;

    public void zzb() {
        destroyable = true;
    }

    public boolean isDestroyable() {
        return destroyable;
    }
}
