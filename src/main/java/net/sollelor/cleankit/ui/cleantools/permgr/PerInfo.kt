/*
 * A plain mutable holder with no behaviour; a new instance has an empty key, no permissions and
 * granted false until it is filled.
 */
package net.sollelor.cleankit.ui.cleantools.permgr

/**
 * One permission group or special access of an app: [key] is the group key PermissionPages
 * assigns, [permissions] the app's requested permissions that fall under it.
 */
class PerInfo {
    var key: String = ""
    var title: String? = null
    var description: String? = null
    val permissions: MutableList<String> = ArrayList()
    var granted: Boolean = false
}
