/*
 * T may be nullable, so callers check what get returns.
 */
package app.provider

/** Provides a value on request; it may be null when the service behind it is absent. */
interface ValueProvider<T> {
    fun get(): T
}
