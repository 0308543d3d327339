package com.google.android.gms.internal.stats;

import java.io.Closeable;

public final class zzb implements Closeable {
    /**
     * The single shared instance; close does nothing, so closing it repeatedly has no effect.
     */
    public static final zzb INSTANCE = new zzb();

    // Always hands out the shared instance; the arguments are not used.
    public static zzb zza(boolean enabled, zzc options) {
        return INSTANCE;
    }

    @Override
    public final void close() {}
}
