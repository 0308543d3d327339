/*
 * Holds the stop handshake the scans share: the worker clears pending when it ends, and stopThen
 * runs the action at once or joins the worker on a helper thread.
 */
package app.scan


/**
 * A scan that runs on [thread] while [pending], and is stopped once: [stopThen] sets [cancelled],
 * which the scan loop checks, and runs its action after the worker thread has ended (at once when
 * none is running).
 */
abstract class StoppableScan {
    @Volatile
    var thread: Thread? = null

    @Volatile
    var cancelled = false

    @Volatile
    var pending = true

    @Synchronized
    protected fun stopThen(action: () -> Unit) {
        // Later calls return here, so the action runs at most once.
        if (cancelled) return
        cancelled = true
        val worker = thread
        if (worker == null || !pending) {
            action()
            return
        }
        Thread {
            worker.join()
            thread = null
            action()
        }.start()
    }
}
