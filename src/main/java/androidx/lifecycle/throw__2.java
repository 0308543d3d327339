package androidx.lifecycle;

import store.StoreOwner;

/** State handler kept for one store owner (not an AndroidX class). */
public class throw__2 {
    public final StoreOwner owner;

    public throw__2(StoreOwner owner) {
        this.owner = owner;
    }
}
