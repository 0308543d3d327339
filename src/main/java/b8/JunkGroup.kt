/*
 * Holds one category's data. totalSize and checked are views onto size and checkState, so writing
 * either form changes the other.
 */
package b8

import net.sollelor.cleankit.entity.JunkChild

/** One junk category: its children and their sizes, as a scan fills it. */
class JunkGroup {
    var title: String = ""
    var type: Int = 0
    var size: Long = 0

    /** The same value as [size]. */
    var totalSize: Long
        get() = size
        set(value) {
            size = value
        }

    var children: java.util.ArrayList<JunkChild> = java.util.ArrayList()

    /** 0 = no child checked, 1 = some, 2 = all. */
    var checkState: Int = 0

    /** The same state read as a flag: true once any child is checked. */
    var checked: Boolean
        get() = checkState != 0
        set(value) {
            // Writing true gives 2 and false gives 0; the partial state 1 can be set only through
            // checkState.
            checkState = if (value) 2 else 0
        }
}
