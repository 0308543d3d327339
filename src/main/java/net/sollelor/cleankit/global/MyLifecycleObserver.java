/*
 * Registers itself with ProcessLifecycleOwner on construction, so onStart is called each time the
 * app process as a whole moves to the started state.
 */
package net.sollelor.cleankit.global;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public final class MyLifecycleObserver implements LifecycleObserver {

    public MyLifecycleObserver() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
    }
}
