/*
 * Forwards all three MainDispatcherFactory calls unchanged to one AndroidDispatcherFactory, so its
 * load priority, the dispatcher it creates and its error hint are exactly that factory's.
 */
package services;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * The Android main-dispatcher factory that AppUtils loads; it hands on to kotlinx's
 * AndroidDispatcherFactory, which Kotlin callers outside kotlinx cannot name.
 */
public final class DefaultService implements MainDispatcherFactory {
    /**
     * One instance per DefaultService, created with it and shared by all three methods.
     */
    private final MainDispatcherFactory factory = new AndroidDispatcherFactory();

    @Override
    public int getLoadPriority() {
        return factory.getLoadPriority();
    }

    @Override
    public MainCoroutineDispatcher createDispatcher(List<? extends MainDispatcherFactory> allFactories) {
        return factory.createDispatcher(allFactories);
    }

    @Override
    public String hintOnError() {
        return factory.hintOnError();
    }
}
