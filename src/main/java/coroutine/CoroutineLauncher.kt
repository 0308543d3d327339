package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Starts [block] in [scope]; same as app.coroutine.CoroutineLauncher. */
object CoroutineLauncher {
    @JvmStatic
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        app.coroutine.CoroutineLauncher.launch(scope, block)
}
