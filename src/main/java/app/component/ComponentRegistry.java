/*
 * Creates one store owner and hands that same object to a new repository and a new state handler.
 * It also builds a separate state helper that is not given the store.
 */
package app.component;

import androidx.lifecycle.StoreStateHandler;

import store.StoreOwner;
import repository.StateHelper;
import repository.StoreRepository;

public final class ComponentRegistry {
    public final StoreRepository repository;
    public final StateHelper helper;
    public final StoreStateHandler stateHandler;
    /**
     * Set before the constructor body runs, so the repository and handler receive this object.
     * Replacing the field later does not change what they were given.
     */
    public StoreOwner store = new StoreOwner();

    public ComponentRegistry() {
        repository = new StoreRepository(this.store);
        helper = new StateHelper();
        stateHandler = new StoreStateHandler(this.store);
    }
}
