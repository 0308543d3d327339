package events

/**
 * A single-method fun interface, so a Kotlin lambda converts directly into a handler that receives
 * each Event.
 */
fun interface EventHandler {
    fun handle(event: Event)
}
