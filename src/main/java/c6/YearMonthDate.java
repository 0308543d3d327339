package c6;

import android.graphics.Paint;

import a6.StoreOwner;

/** An indicator drawer of IndicatorDrawer, on the shared paint. */
public final class YearMonthDate extends BaseDrawer {

    public YearMonthDate(Paint paint, StoreOwner indicator) {
        super(paint, indicator);
    }
}
