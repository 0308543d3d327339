package app.coroutine

import kotlin.coroutines.CoroutineContext

/**
 * Fold step that stays true once any element is a CopyableThreadContextElement.
 */
val ResultPredicate = { result: Boolean, element: CoroutineContext.Element -> result || element is kotlinx.coroutines.CopyableThreadContextElement<*> }
