/*
 * Holds one tracker whose LinkedHashMap keeps its observers in registration order.
 */
package app.task

/**
 * Owner of a change tracker: its observers, each keyed by the observer that registered, are told
 * by table name which tables changed.
 */
class TrackerOwner {
    @JvmField
    val tracker = Tracker()

    class Tracker {
        @JvmField
        val observers = LinkedHashMap<Any, Observer>()
    }

    fun interface Observer {
        fun dispatch(tables: Array<String>)
    }
}
