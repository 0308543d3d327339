package app.scan

import app.callback.Action
import app.lazy.UnitResult

/**
 * One scan of the media store's videos for the optimize screen; MediaSearchTask case 1 runs it on
 * [thread] and clears [pending] when it ends.
 */
class OptimizeVideoState {
    /** The video types listed (mime_type in the media store). */
    val mimeTypes: Array<String> = arrayOf("video/mp4", "video/3gpp")

    @Volatile
    var thread: Thread? = null

    @Volatile
    var cancelled = false

    @Volatile
    var pending = true

    /** Whether the scan is still going (the same flag as [pending]). */
    val running: Boolean get() = pending

    /** Stops the scan; [action] runs once, after the worker thread has ended. */
    @Synchronized
    fun start(action: Action<UnitResult>) {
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
