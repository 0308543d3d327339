package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

public final class zak extends LruCache<Object, Drawable> {
    public zak() {
        // The LruCache superclass is built with 10; keys are Objects and values are
        // Drawables.
        super(10);
    }
}
