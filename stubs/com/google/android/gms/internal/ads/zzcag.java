// Stand-in for a renamed play-services-ads internal (not served here): a future; zze(Throwable) fails it.
package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;

public class zzcag extends CompletableFuture<Object> {
    public boolean zze(Throwable error) {
        return completeExceptionally(error);
    }
}
