// Stand-in for a renamed play-services-ads internal (not served here): an event to report; zzf sets its outcome, zzl returns it.
package com.google.android.gms.internal.ads;

public class zzfex {
    public final String name;
    private Boolean success;

    public zzfex(String name) {
        this.name = name;
    }

    public void zzf(Boolean success) {
        this.success = success;
    }

    public Object zzl() {
        return name + ":" + success;
    }
}
