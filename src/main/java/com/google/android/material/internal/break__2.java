package com.google.android.material.internal;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

public final class break__2 {
    public boolean catch__3;
    public CharSequence do__5;
    public final TextPaint if__4;
    public final int for__4;
    public int new__4;
    public Layout.Alignment try__4;
    public int case__4;
    public float else__4;
    public float goto__3;
    public int this__3;
    public boolean break__3;
    public TextUtils.TruncateAt class__3;

    public break__2(CharSequence text, TextPaint paint, int width) {
        this.do__5 = text;
        this.if__4 = paint;
        this.for__4 = width;
        // Starts as the full text length; do__5() clamps it to the possibly ellipsized text.
        new__4 = text.length();
        try__4 = Layout.Alignment.ALIGN_NORMAL;
        // MAX_VALUE means there is no line limit until one is set.
        case__4 = Integer.MAX_VALUE;
        else__4 = 0.0F;
        goto__3 = 1.0F;
        this__3 = 1;
        break__3 = true;
        class__3 = null;
    }

    /**
     * Builds a layout from the current settings, after replacing null text with an empty string.
     */
    public final StaticLayout do__5() throws do__2 {
        if (this.do__5 == null) {
            this.do__5 = "";
        }
        // A negative width is passed to the builder as 0.
        int max = Math.max(0, for__4);
        CharSequence source = this.do__5;
        int maxLines = this.case__4;
        TextPaint paint = this.if__4;
        // A single line gets ellipsized up front.
        if (maxLines == 1) {
            source = TextUtils.ellipsize(source, paint, max, this.class__3);
        }
        // Ellipsizing can shorten the text, so the end is clamped and written back into new__4.
        int end = new__4 = Math.min(source.length(), new__4);
        // Single-line right-to-left text is aligned to the opposite side.
        if (catch__3 && this.case__4 == 1) {
            try__4 = Layout.Alignment.ALIGN_OPPOSITE;
        }
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(source, 0, end, paint, max);
        builder.setAlignment(try__4);
        builder.setIncludePad(break__3);
        builder.setTextDirection(catch__3 ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        TextUtils.TruncateAt truncateAt = this.class__3;
        if (truncateAt != null) {
            builder.setEllipsize(truncateAt);
        }
        builder.setMaxLines(this.case__4);
        float spacingAdd = this.else__4;
        // Line spacing is set only when it differs from the defaults of 0 extra and a 1.0
        // multiplier.
        if (spacingAdd != 0.0F || goto__3 != 1.0F) {
            builder.setLineSpacing(spacingAdd, goto__3);
        }
        // Hyphenation is applied only when more than one line is allowed.
        if (this.case__4 > 1) {
            builder.setHyphenationFrequency(this__3);
        }
        return builder.build();
    }

    public static final class do__2 extends Exception {}
}
