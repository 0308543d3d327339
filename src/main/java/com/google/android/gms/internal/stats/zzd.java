/*
 * Subclass of CloseableResource that overrides close and leaves finalize empty, so finalization
 * does nothing.
 */
package com.google.android.gms.internal.stats;

import io.CloseableResource;

public final class zzd extends CloseableResource {
    @Override
    public final void close() {
        throw null;
    }

    @Override
    public final void finalize() {}
}
