/*
 * Runs an action at most once per instance, either inline or on a new thread through
 * ActionRunnable when a pending thread is recorded.
 */
package app.scan

import app.render.ActionRunnable

class OneShotTask {

    @Volatile
    var thread: Thread? = null

    @Volatile
    var started = false

    @Volatile
    var pending = true

    @Synchronized
    fun runOnce(action: () -> Unit) {
        if (started) {
            return
        }
        started = true
        val thread = thread
        if (thread == null || !pending) {
            action()
            return
        }
        Thread(ActionRunnable(2, this, action)).start()
    }
}
