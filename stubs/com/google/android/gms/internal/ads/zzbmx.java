// Stand-in for a renamed play-services-ads internal (not served here): a JavaScript function to invoke: its name (new__4) and the
// converter of its argument (if__4).
package com.google.android.gms.internal.ads;

public class zzbmx {
    public final Converter if__4;
    public final String new__4;

    public zzbmx(Converter converter, String function) {
        this.if__4 = converter;
        this.new__4 = function;
    }

    public interface Converter {
        Object zzb_3(Object argument) throws Exception;
    }
}
