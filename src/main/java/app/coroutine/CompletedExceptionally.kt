package app.coroutine

/**
 * Final state of a coroutine that failed with [cause]; [handled] tells whether it was reported.
 */
open class CompletedExceptionally(@JvmField val cause: Throwable, @JvmField val handled: Boolean = false)
