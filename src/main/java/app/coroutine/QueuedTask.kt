package app.coroutine

/**
 * A task queued on a TaskLoop, run once when the loop takes it.
 */
interface QueuedTask<T> : Runnable
