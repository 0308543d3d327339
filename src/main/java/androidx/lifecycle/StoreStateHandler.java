/*
 * Holds only the owner it was built for; the reference is final and is never replaced.
 */
package androidx.lifecycle;

import store.StoreOwner;

/** State handler kept for one store owner (not an AndroidX class). */
public class StoreStateHandler {
    public final StoreOwner owner;

    public StoreStateHandler(StoreOwner owner) {
        this.owner = owner;
    }
}
