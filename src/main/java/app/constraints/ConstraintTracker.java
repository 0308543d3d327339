/*
 * Holds one tracked value of type T behind a lock and pushes each change to the registered
 * listeners on the main-thread executor of the given TaskExecutor. Subclasses supply readValue,
 * startTracking and stopTracking, while setValue is the one method here that writes currentValue.
 * Listeners sit in a LinkedHashSet, so they are notified in insertion order and a listener added
 * twice is held once.
 */
package app.constraints;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import androidx.work.Logger;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public abstract class ConstraintTracker<T> {

    public final Context appContext;
    public final Object lock = new Object();
    public final LinkedHashSet listeners = new LinkedHashSet<>();
    public static final int STATE_INITIAL;
    public final TaskExecutor taskExecutor;
    public T currentValue;

    static {
        STATE_INITIAL = 0;
        Logger.tagWithPrefix("ConstraintTracker");
    }

    public ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        // Keeping the application context avoids holding on to whichever activity or service
        // context was passed in.
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public abstract T readValue();

    public abstract void startTracking();

    public abstract void stopTracking();

    // Stores a changed value and notifies a snapshot of the listeners on the executor.
    public final void setValue(final T newValue) {
        synchronized (this.lock) {
            final T oldValue = this.currentValue;
            // Equal values, including null followed by null, return here, so listeners hear of
            // real changes only.
            if (oldValue == newValue || oldValue != null && oldValue.equals(newValue)) {
                return;
            }

            this.currentValue = newValue;
            // The copy is taken under the lock, so listeners added or removed after this point do
            // not affect this delivery.
            ArrayList snapshot = new ArrayList<>(this.listeners);
            this.taskExecutor.getMainThreadExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    for (ConstraintListener listener : (List<ConstraintListener>) (List) snapshot) {
                        listener.onConstraintChanged(currentValue);
                    }
                }
            });
        }
    }
}
