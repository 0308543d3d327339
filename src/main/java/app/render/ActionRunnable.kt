/*
 * Blocks the calling thread on the task's worker, then clears it before running the action, so the
 * action never overlaps the worker. Other cases do nothing.
 */
package app.render

import app.scan.OneShotTask

/** A posted step chosen by [case]; case 2 waits for [owner]'s worker thread, then runs [action]. */
class ActionRunnable(private val case: Int, private val owner: Any, private val action: Any) : Runnable {
    override fun run() {
        when (case) {
            2 -> {
                val task = owner as OneShotTask
                task.thread?.join()
                task.thread = null
                @Suppress("UNCHECKED_CAST")
                (action as () -> Any?).invoke()
            }
        }
    }
}
