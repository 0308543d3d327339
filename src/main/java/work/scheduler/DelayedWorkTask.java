package work.scheduler;

import logging.Logger;

import model.WorkSpec;

/**
 * Runnable that, when run, hands its work spec to the owning tracker's alarmManager for
 * scheduling.
 */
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
        int tag = DelayedWorkTracker.TAG;
        String.format("Scheduling work %s", work.name);
        logger.debug();
        tracker.alarmManager.schedule(work);
    }
}
