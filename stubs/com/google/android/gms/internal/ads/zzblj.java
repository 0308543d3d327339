// Stand-in for a renamed play-services-ads internal (not served here): a JavaScript engine that receives messages for a named function.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

public interface zzblj {
    void zzl(String function, JSONObject message);
}
