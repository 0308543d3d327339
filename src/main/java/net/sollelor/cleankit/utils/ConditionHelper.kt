package net.sollelor.cleankit.utils

import functions.Action

/** Conditions that [WaitAndRestartTask] polls. */
class ConditionHelper {
    /** A condition, true once what the user was sent to grant is granted. */
    class Check(private val condition: () -> Boolean) : Action<Boolean> {
        override fun invoke(): Boolean = condition()
    }
}
