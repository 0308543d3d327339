/*
 * Runs as a coroutine body: it suspends for the delay without blocking its thread, then recreates
 * the activity so the screen is built again.
 */
package app.ui.handlers

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import net.sollelor.cleankit.ui.activity.GuideActivity

/** After a language pick in the guide: waits [delayMillis], then shows the guide again in that language. */
class LocaleCoroutine(
    private val delayMillis: Long,
    private val activity: GuideActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayMillis)
        activity.recreate()
    }
}
