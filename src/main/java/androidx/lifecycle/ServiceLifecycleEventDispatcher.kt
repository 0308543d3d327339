/*
 * Feeds lifecycle events to a LifecycleRegistry by posting each one to the front of the handler's
 * queue. Only the newest runnable is remembered. Posting another one first runs the previous one
 * inline, and its wasExecuted flag turns its later queued run into a no-op.
 */
package androidx.lifecycle

import android.os.Handler

class ServiceLifecycleEventDispatcher(provider: LifecycleOwner) {

    class DispatchRunnable(
        registry: LifecycleRegistry,
        event: Lifecycle.Event
    ) : Runnable {
        @JvmField
        var wasExecuted: Boolean = false

        @JvmField
        val registry: LifecycleRegistry = registry

        @JvmField
        val event: Lifecycle.Event = event

        override fun run() {
            // Runs at most once, whether called directly or from the handler queue.
            if (!wasExecuted) {
                registry.handleLifecycleEvent(event)
                wasExecuted = true
            }
        }
    }

    @JvmField
    val registry: LifecycleRegistry = LifecycleRegistry(provider)

    /**
     * Handler() binds to the looper of the thread that builds it, so the dispatcher must be built
     * on a thread with a looper. Events are then handled on that thread.
     */
    @JvmField
    val handler: Handler = Handler()

    @JvmField
    var lastDispatchRunnable: DispatchRunnable? = null

    fun postDispatchRunnable(event: Lifecycle.Event) {
        // Deliver any still-pending earlier event now so events stay in order; its flag then stops
        // the handler from dispatching it a second time.
        lastDispatchRunnable?.run()
        val dispatchRunnable = DispatchRunnable(registry, event)
        lastDispatchRunnable = dispatchRunnable
        handler.postAtFrontOfQueue(dispatchRunnable)
    }
}
