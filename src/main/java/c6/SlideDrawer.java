/*
 * Passes the paint and indicator straight to BaseDrawer, with no further fields or behaviour here.
 */
package c6;

import android.graphics.Paint;

import a6.Indicator;

/** An indicator drawer of IndicatorDrawer, on the shared paint. */
public final class SlideDrawer extends BaseDrawer {

    public SlideDrawer(Paint paint, Indicator indicator) {
        super(paint, indicator);
    }
}
