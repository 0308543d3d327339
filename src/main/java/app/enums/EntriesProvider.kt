package app.enums

import app.callback.Action

/**
 * Returns the same array it was given on every call.
 */
internal class EntriesProvider(private val entries: Array<out Enum<*>>) : Action<Array<out Enum<*>>> {
    override operator fun invoke() = entries
}
