/*
 * Runnable that DelayedWorkTracker posts through its RunnableScheduler. When the delay ends it
 * logs the work id and passes the WorkSpec to the tracker's scheduler.
 */
package work.scheduler;

import androidx.work.Logger;

import androidx.work.impl.model.WorkSpec;

public final class DelayedWorkTask implements Runnable {
    public final DelayedWorkTracker tracker;
    public final WorkSpec work;

    public DelayedWorkTask(DelayedWorkTracker tracker, WorkSpec work) {
        this.tracker = tracker;
        this.work = work;
    }

    @Override
    public void run() {
        Logger logger = Logger.get();
        String tag = DelayedWorkTracker.TAG;
        String message = String.format("Scheduling work %s", work.id);
        logger.debug(tag, message);
        // The task does not remove itself from the tracker's map; the entry is replaced only when
        // the same id is scheduled again.
        tracker.alarmManager.schedule(work);
    }
}
