/*
 * A process-wide holder: one scan writes the list and the detail screen reads the same list, with
 * no copying or locking.
 */
package junk

import b8.JunkGroup

/** The junk groups of the last app scan, read by the junk detail screen. */
object JunkCache {
    var groups: List<JunkGroup> = ArrayList()
}
