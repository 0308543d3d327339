package coroutine

import android.view.View
import views.ViewLookup

/** Looks [id] up in the children of [root]; see views.ViewLookup. */
@Suppress("UNCHECKED_CAST")
fun <T : View> findViewByIdRecursive(id: Int, root: View): T? = ViewLookup.findChildViewById(id, root) as T?
