// Stand-in for a renamed play-services-ads internal (not served here): holds the current JavaScript engine (engine) under a lock
// (lock), with its state (state) and a reporter (reporter).
package com.google.android.gms.internal.ads;

public class zzbmf {
    public final Object lock = new Object();
    public int state;
    public zzbme engine;
    public zzffk reporter;
}
