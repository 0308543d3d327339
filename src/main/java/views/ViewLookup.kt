package views

import android.view.View
import android.view.ViewGroup

/**
 * Looks [id] up in the children of [root] (not root itself), as app.coroutine.Utils.findViewByIdRecursive
 * does; this copy lets the screens compile before that class does.
 */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            root.getChildAt(i).findViewById<View>(id)?.let { return it }
        }
        return null
    }
}
