/*
 * Holds an enum entry array and returns it on every invocation.
 */
package app.enums


internal class EntriesProvider(private val entries: Array<out Enum<*>>) : () -> Array<out Enum<*>> {
    override operator fun invoke() = entries
}
