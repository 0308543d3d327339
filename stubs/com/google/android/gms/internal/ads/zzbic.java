// Stand-in for a renamed play-services-ads internal (not served here): the registry of reply handlers, by callback id (zzo is the
// one registry).
package com.google.android.gms.internal.ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class zzbic {
    public static final zzbic zzo = new zzbic();

    public final Map<String, JsReplyHandler> handlers = new ConcurrentHashMap<>();

    public void zzc(String callbackId, JsReplyHandler handler) {
        handlers.put(callbackId, handler);
    }
}
