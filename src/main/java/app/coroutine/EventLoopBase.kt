package app.coroutine

/**
 * Base of the event loops that run queued tasks on their own thread.
 */
open class EventLoopBase
