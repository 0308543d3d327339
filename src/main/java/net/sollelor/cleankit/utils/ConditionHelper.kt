/*
 * Wraps a boolean lambda as a callable object; each invoke re-runs the lambda, so a poller sees
 * the current state every time.
 */
package net.sollelor.cleankit.utils


/** Conditions that [WaitAndRestartTask] polls. */
class ConditionHelper {
    /** A condition, true once what the user was sent to grant is granted. */
    class Check(private val condition: () -> Boolean) : () -> Boolean {
        override fun invoke(): Boolean = condition()
    }
}
