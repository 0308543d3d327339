// Stand-in for a renamed play-services-ads internal (not served here): the reply handler of one JavaScript call.
package com.google.android.gms.internal.ads;

public class JsReplyHandler {
    public final zzbmx invoker;
    public final zzblz session;
    public final zzcag future;

    public JsReplyHandler(zzbmx invoker, zzblz session, zzcag future) {
        this.invoker = invoker;
        this.session = session;
        this.future = future;
    }
}
