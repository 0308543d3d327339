/*
 * With no handler set on the current thread, the exception goes nowhere.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

/**
 * Reports a coroutine failure that no CoroutineExceptionHandler took to the current thread's
 * uncaught-exception handler.
 */
object FallbackExceptionHandler {
    fun handle(context: CoroutineContext, exception: Throwable) {
        val thread = Thread.currentThread()
        thread.uncaughtExceptionHandler?.uncaughtException(thread, exception)
    }
}
