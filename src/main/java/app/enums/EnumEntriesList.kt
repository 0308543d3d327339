package app.enums

import java.io.Serializable

/**
 * List-like immutable wrapper for an array containing enum entries.
 */
internal class EnumEntriesList<T : Enum<T>>(entriesProvider: EntriesProvider) : AbstractList<T>(), Serializable {
    @Suppress("UNCHECKED_CAST")
    private val entriesProvider = entriesProvider as () -> Array<T>

    /**
     * Entries cached after the first call to the provider.
     */
    @Volatile
    private var cachedEntries: Array<T>? = null

    /**
     * Without a lock, concurrent first reads may each call the provider; whichever result is
     * stored is reused afterwards.
     */
    val entries: Array<T>
        get() = cachedEntries ?: entriesProvider().also {
            cachedEntries = it
        }

    override val size: Int
        get() = entries.size

    /**
     * The ordinal serves as the index, so lookup takes constant time; the equality check rejects
     * an element whose ordinal fits but differs.
     */
    override fun contains(element: T): Boolean = element.ordinal.let { ordinal ->
        ordinal in entries.indices && entries[ordinal] == element
    }

    override fun get(index: Int): T =
        entries.let { entries ->
            if (index < 0 || index >= entries.size) {
                throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
            }
            entries[index]
        }

    override fun indexOf(element: T): Int = element.ordinal.let { ordinal ->
        if (ordinal in entries.indices && entries[ordinal] == element) ordinal else -1
    }

    /**
     * Entries are distinct, so the first and last index always match.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

    /**
     * Serializes the list as a plain list holding the entries.
     */
    private fun writeReplace(): Any {
        return entries.toList()
    }

}
