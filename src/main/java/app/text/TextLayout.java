/*
 * Exposes the left-to-right layout constant and a locale-to-layout-direction lookup; the static
 * block builds an empty Locale and discards it.
 */
package app.text;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public final class TextLayout {
    public static final int LAYOUT_DIRECTION_LTR = View.LAYOUT_DIRECTION_LTR;
    public static final class LayoutDirectionHelper {
        public static int getLayoutDirection(Locale locale) {
            return TextUtils.getLayoutDirectionFromLocale(locale);
        }
    }

    static {
        new Locale("", "");
    }
}
