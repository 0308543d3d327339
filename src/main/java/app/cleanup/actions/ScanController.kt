/*
 * Flags shared between a MediaStore scan worker and its screen: cancelled stops MediaScanTask's
 * row loop, and active turns false once that loop ends.
 */
package app.cleanup.actions

import app.task.TaskRunner

class ScanController {
    @Volatile var workerThread: Thread? = null
    @Volatile var cancelled: Boolean = false
    @Volatile var active: Boolean = true

    @Synchronized
    fun isActive(): Boolean = active

    @Synchronized
    fun startOnce(action: () -> Unit) {
        // Only the first call acts. While a worker is still active, the action is passed to
        // TaskRunner on a new thread.
        if (cancelled) return
        cancelled = true
        if (workerThread != null && active) {
            Thread(TaskRunner(2, this, action)).start()
        } else {
            action.invoke()
        }
    }
}
