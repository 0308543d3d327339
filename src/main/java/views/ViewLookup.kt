/*
 * @JvmStatic lets Java callers use this lookup as a static method, with no INSTANCE needed.
 */
package views

import android.view.View
import app.coroutine.Utils

/** Looks [id] up in the children of [root] (not root itself), through app.coroutine.Utils. */
object ViewLookup {
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? = Utils.findViewByIdRecursive(id, root)
}
