package app.coroutine

/**
 * A task queued on a TaskLoop, run once when the loop takes it.
 */
interface Task2<T> : Runnable
