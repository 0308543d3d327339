// Stand-in for a renamed play-services-ads internal (not served here): a JavaScript engine. No engine runs here: messages are kept in
// the order they were sent.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class zzbmg implements zzblj {
    public final List<JSONObject> sent = new ArrayList<>();

    @Override
    public void zzl(String function, JSONObject message) {
        try {
            sent.add(new JSONObject().put("function", function).put("message", message));
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
