package concurrent

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/** Runs [block] in [context] and returns its result; same as builders.CoroutineLauncher.withContext. */
suspend fun runInContext(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?): Any? =
    builders.CoroutineLauncher.withContext(context, block)
