package c6;

import android.graphics.Paint;

import a6.StoreOwner;

/** An indicator drawer of IndicatorDrawer, on the shared paint. */
public final class FileGroupItem extends BaseDrawer {

    public FileGroupItem(Paint paint, StoreOwner indicator) {
        super(paint, indicator);
    }
}
