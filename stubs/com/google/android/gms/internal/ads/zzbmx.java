// Stand-in for a renamed play-services-ads internal (not served here): a JavaScript function to invoke: its name and the
// converter of its argument.
package com.google.android.gms.internal.ads;

public class zzbmx {
    public final Converter converter;
    public final String function;

    public zzbmx(Converter converter, String function) {
        this.converter = converter;
        this.function = function;
    }

    public interface Converter {
        Object convert(Object argument) throws Exception;
    }
}
