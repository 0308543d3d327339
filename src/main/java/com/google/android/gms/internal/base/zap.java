/*
 * Keeps one shared volatile Utils, built with 0, which zaa returns as a zam.
 */
package com.google.android.gms.internal.base;

import app.util.Utils;

public final class zap {
    public static volatile Utils instance = new Utils(0);

    public static zam zaa() {
        return instance;
    }
}
