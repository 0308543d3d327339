/*
 * Compares two junk entries so a sort puts the biggest at the top. Ties fall back to the name,
 * where a null name counts as empty and so sorts first.
 */
package junk

import net.sollelor.cleankit.entity.JunkChild

/** Largest first; equal sizes by name. */
class JunkChildComparator : Comparator<JunkChild> {
    override fun compare(a: JunkChild, b: JunkChild): Int {
        // The arguments are reversed to get descending order: a.size 10 against b.size 20 gives 1,
        // so a goes after b.
        val bySize = b.size.compareTo(a.size)
        return if (bySize != 0) bySize else (a.name ?: "").compareTo(b.name ?: "")
    }
}
