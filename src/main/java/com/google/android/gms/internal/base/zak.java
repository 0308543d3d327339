package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import collection.YearMonthDate;

public final class zak extends YearMonthDate<Object, Drawable> {
    public zak() {
        // The YearMonthDate superclass is built with 10; keys are Objects and values are
        // Drawables.
        super(10);
    }
}
