package work.scheduler;

import androidx.appcompat.app.public__2;

import logging.Logger;

import java.util.HashMap;

/**
 * Tracks work that is scheduled to run after a delay.
 */
public final class DelayedWorkTracker {

    public static final int TAG;

    static {
        TAG = 0;
        Logger.tagWithPrefix("DelayedWorkTracker");
    }

    public final YmdDate alarmManager;
    public final public__2 delegate;
    /**
     * A raw map, so the compiler checks neither key nor value types; it starts empty for each
     * tracker.
     */
    public final HashMap scheduledWork = new HashMap<>();

    public DelayedWorkTracker(YmdDate alarmManager, public__2 delegate) {
        this.alarmManager = alarmManager;
        this.delegate = delegate;
    }

}
