/*
 * Wraps a callback in a function object whose invoke simply runs it.
 */
package net.sollelor.cleankit.utils

class CallbackLambda: () -> Unit {
    private val callback: () -> Unit

    constructor(callback: () -> Unit) {
        this.callback = callback
    }

    override fun invoke() {
        callback.invoke()
    }
}
