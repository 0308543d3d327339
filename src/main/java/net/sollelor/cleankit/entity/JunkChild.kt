/*
 * Holds the data of one junk entry, with alias properties over name and checked.
 */
package net.sollelor.cleankit.entity

import b8.IconItem

/** One junk entry (a file or folder) of a [b8.JunkGroup]. */
class JunkChild {
    var name: String? = null

    /** The same value as [name]. */
    var title: String?
        get() = name
        set(value) {
            name = value
        }

    var checked: Boolean = false

    /** The same value as [checked]. */
    var selected: Boolean
        get() = checked
        set(value) {
            checked = value
        }

    var path: String? = null
    var size: Long = 0
    var sizeOnDisk: Long = 0
    /**
     * The shown scans set 3 for app caches, 11 for APK files and 5 for log and temp files.
     */
    var type: Int = 0
    var iconItem: IconItem? = null
}
