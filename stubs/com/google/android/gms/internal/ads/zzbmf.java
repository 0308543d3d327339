// Stand-in for a renamed play-services-ads internal (not served here): holds the current JavaScript engine under a lock,
// with its state and a reporter.
package com.google.android.gms.internal.ads;

public class zzbmf {
    public final Object lock = new Object();
    public int state;
    public zzbme engine;
    public zzffk reporter;
}
