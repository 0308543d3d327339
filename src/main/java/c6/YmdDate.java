package c6;

import android.graphics.Paint;

import a6.StoreOwner;

/** An indicator drawer of IndicatorDrawer, on the shared paint. */
public final class YmdDate extends BaseDrawer {

    public YmdDate(Paint paint, StoreOwner indicator) {
        super(paint, indicator);
    }
}
