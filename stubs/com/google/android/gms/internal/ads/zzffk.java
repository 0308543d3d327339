// Stand-in for a renamed play-services-ads internal (not served here): a reporter of events; reported events are kept in order.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class zzffk {
    public final List<Object> reported = new ArrayList<>();

    public void zzb(Object event) {
        reported.add(event);
    }
}
