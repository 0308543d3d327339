/*
 * Ties a repository to one StoreOwner, set once at construction and publicly readable.
 */
package repository;

import store.StoreOwner;

/** Repository kept for one store owner. */
public class StoreRepository {
    public final StoreOwner owner;

    public StoreRepository(StoreOwner owner) {
        this.owner = owner;
    }
}
