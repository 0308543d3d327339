/*
 * Keeps the fill paint and indicator typed as Object, so using them needs a cast back.
 */
package c6;

import android.graphics.Paint;

import a6.Indicator;

/** Base of the indicator drawers: the shared fill paint, a stroke paint and the indicator. */
public class BaseDrawer {
    public final Object paint;
    public final Object indicator;
    public final Paint strokePaint = new Paint();

    public BaseDrawer(Paint paint, Indicator indicator) {
        this.paint = paint;
        this.indicator = indicator;
        // Set once here, so every drawer's stroke paint starts as an anti-aliased outline.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }
}
