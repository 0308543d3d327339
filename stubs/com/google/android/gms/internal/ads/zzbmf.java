// Stand-in for a renamed play-services-ads internal (not served here): holds the current JavaScript engine (goto__3) under a lock
// (do__5), with its state (this__3) and a reporter (try__4).
package com.google.android.gms.internal.ads;

public class zzbmf {
    public final Object do__5 = new Object();
    public int this__3;
    public zzbme goto__3;
    public zzffk try__4;
}
