package work.scheduler;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;
import androidx.work.impl.Scheduler;
import androidx.work.impl.model.WorkSpec;

import java.util.HashMap;

/**
 * Tracks work that is scheduled to run after a delay.
 */
public final class DelayedWorkTracker {

    public static final String TAG;

    static {
        TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    }

    public final Scheduler alarmManager;
    public final RunnableScheduler delegate;
    /**
     * A raw map, so the compiler checks neither key nor value types; it starts empty for each
     * tracker.
     */
    public final HashMap scheduledWork = new HashMap<>();

    public DelayedWorkTracker(Scheduler alarmManager, RunnableScheduler delegate) {
        this.alarmManager = alarmManager;
        this.delegate = delegate;
    }

    /** Hands the work to the scheduler once its next run time comes, replacing an earlier request for it. */
    public void schedule(WorkSpec work) {
        Runnable previous = (Runnable) scheduledWork.remove(work.id);
        if (previous != null) {
            delegate.cancel(previous);
        }
        DelayedWorkTask task = new DelayedWorkTask(this, work);
        scheduledWork.put(work.id, task);
        delegate.scheduleWithDelay(work.calculateNextRunTime() - System.currentTimeMillis(), task);
    }

}
