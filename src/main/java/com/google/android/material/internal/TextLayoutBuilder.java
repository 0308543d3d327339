/*
 * Collects text settings in public fields and turns them into a StaticLayout through
 * StaticLayout.Builder. The constructor sets defaults: the whole text, normal alignment, no line
 * limit, no extra spacing, padding included and no ellipsis. Callers change the fields and then
 * call build. build normalizes text, width and end, and passes spacing only when it is not the
 * default and hyphenation only for multi-line text. build writes back to text, end and alignment,
 * so a second call starts from those changed values.
 */
package com.google.android.material.internal;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

public final class TextLayoutBuilder {
    public boolean isRtl;
    public CharSequence text;
    public final TextPaint paint;
    public final int width;
    public int end;
    public Layout.Alignment alignment;
    public int maxLines;
    public float lineSpacingAdd;
    public float lineSpacingMultiplier;
    public int hyphenationFrequency;
    public boolean includePad;
    public TextUtils.TruncateAt ellipsize;

    public TextLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        // Starts as the full text length; build() clamps it to the possibly ellipsized text.
        end = text.length();
        alignment = Layout.Alignment.ALIGN_NORMAL;
        // MAX_VALUE means there is no line limit until one is set.
        maxLines = Integer.MAX_VALUE;
        lineSpacingAdd = 0.0F;
        lineSpacingMultiplier = 1.0F;
        // Applied only when maxLines is above 1; the value 1 is the platform's
        // Layout.HYPHENATION_FREQUENCY_NORMAL.
        hyphenationFrequency = 1;
        includePad = true;
        ellipsize = null;
    }

    /**
     * Builds a layout from the current settings, after replacing null text with an empty string.
     */
    public final StaticLayout build() throws BuildException {
        if (this.text == null) {
            this.text = "";
        }
        // A negative width is passed to the builder as 0.
        int max = Math.max(0, width);
        CharSequence source = this.text;
        // A single line gets ellipsized up front.
        if (maxLines == 1) {
            // Fits the text into the clamped width max, so a 300 px string with width 100 comes
            // back shortened, with its ellipsis placed within 100 px.
            source = TextUtils.ellipsize(source, paint, max, ellipsize);
        }
        // Ellipsizing can shorten the text, so the end is clamped and written back into this.end.
        int end = this.end = Math.min(source.length(), this.end);
        // Single-line right-to-left text is aligned to the opposite side.
        if (isRtl && maxLines == 1) {
            // This overwrites the field, so the change persists: a later build with maxLines above
            // 1 still uses ALIGN_OPPOSITE.
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }
        // Lays out only source[0, end). For example, a 20-character text ellipsized to 12
        // characters with end 20 gives end 12, which keeps the range inside the text.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(source, 0, end, paint, max);
        builder.setAlignment(alignment);
        builder.setIncludePad(includePad);
        builder.setTextDirection(isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
        if (ellipsize != null) {
            builder.setEllipsize(ellipsize);
        }
        builder.setMaxLines(maxLines);
        // Line spacing is set only when it differs from the defaults of 0 extra and a 1.0
        // multiplier.
        if (lineSpacingAdd != 0.0F || lineSpacingMultiplier != 1.0F) {
            builder.setLineSpacing(lineSpacingAdd, lineSpacingMultiplier);
        }
        // Hyphenation is applied only when more than one line is allowed.
        if (maxLines > 1) {
            builder.setHyphenationFrequency(hyphenationFrequency);
        }
        return builder.build();
    }

    public static final class BuildException extends Exception {}
}
