/*
 * resumeWith forwards the Result to resume. The default resume ignores it, so subclasses override
 * resume.
 */
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine's completion: when the coroutine ends, its outcome is handed to [resume].
 */
abstract class DispatchedTask<T>(final override val context: CoroutineContext, @JvmField val active: Boolean) :
    Continuation<T> {
    open fun resume(state: Any) {}

    override fun resumeWith(result: Result<T>) = resume(result)
}
