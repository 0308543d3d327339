package task

/** Run once when the shown ad closes (or could not be shown). */
interface ActionRunnable : Runnable
