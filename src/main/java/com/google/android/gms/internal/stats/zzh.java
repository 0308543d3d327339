/*
 * Keeps one shared volatile Utils, built with 0, which zza returns as a zze.
 */
package com.google.android.gms.internal.stats;

import app.util.Utils;

public final class zzh {
    public static volatile Utils instance = new Utils(0);

    public static zze zza() {
        return instance;
    }
}
