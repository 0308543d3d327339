/*
 * A posted step. For case 6 it blocks the calling thread until a signature scanner's worker has
 * ended, clears the worker, then runs the follow-up action. Other codes run nothing, not even the
 * action.
 */
package androidx.appcompat.app

import app.cleanup.actions.FileSignatureScanner

/** Runnable whose [case] picks the action run on [target] (not part of appcompat). */
class WorkerJoinAction(private val case: Int, private val target: Any, private val action: () -> Unit) : Runnable {
    override fun run() {
        when (case) {
            // A stopped signature scan: wait for its worker to end, then run the action.
            6 -> {
                val scanner = target as FileSignatureScanner
                scanner.workerThread?.let {
                    it.join()
                    scanner.workerThread = null
                }
                action.invoke()
            }
        }
    }
}
