// Stand-in for a renamed play-services-ads internal (not served here): the value handed to an engine-loaded callback.
package com.google.android.gms.internal.ads;

public class zzbla {
}
