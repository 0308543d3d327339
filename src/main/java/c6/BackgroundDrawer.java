/*
 * Adds no behaviour of its own; creating one sets up BaseDrawer's paints and indicator.
 */
package c6;

import android.graphics.Paint;

import a6.Indicator;

/** An indicator drawer of IndicatorDrawer, on the shared paint. */
public final class BackgroundDrawer extends BaseDrawer {

    public BackgroundDrawer(Paint paint, Indicator indicator) {
        super(paint, indicator);
    }
}
