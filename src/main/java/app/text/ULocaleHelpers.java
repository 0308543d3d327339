/*
 * Forwards to ICU ULocale calls; two methods take Object and cast it, so a non-ULocale argument
 * throws ClassCastException.
 */
package app.text;

import android.icu.util.ULocale;

import java.util.Locale;

public final class ULocaleHelpers {
    public static ULocale forLocale(Locale locale) {
        return ULocale.forLocale(locale);
    }

    public static ULocale addLikelySubtags(Object locale) {
        return ULocale.addLikelySubtags((ULocale) locale);
    }

    public static String getScript2(Object locale) {
        return ((ULocale) locale).getScript();
    }
}
