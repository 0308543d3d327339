package androidx.lifecycle

import android.os.Handler

class abstract__2(provider: LifecycleOwner) {

    class do__2(
        registry: LifecycleRegistry,
        event: Lifecycle.Event
    ) : Runnable {
        @JvmField
        var try__4: Boolean = false

        @JvmField
        val for__4: LifecycleRegistry = registry

        @JvmField
        val new__4: Lifecycle.Event = event

        override fun run() {
            // Runs at most once, whether called directly or from the handler queue.
            if (!try__4) {
                for__4.handleLifecycleEvent(new__4)
                try__4 = true
            }
        }
    }

    @JvmField
    val do__5: LifecycleRegistry = LifecycleRegistry(provider)

    @JvmField
    val if__4: Handler = Handler()

    @JvmField
    var for__4: do__2? = null

    fun do__5(event: Lifecycle.Event) {
        // Deliver any still-pending earlier event now so events stay in order; its flag then stops
        // the handler from dispatching it a second time.
        for__4?.run()
        val dispatchRunnable: do__2 = do__2(do__5, event)
        for__4 = dispatchRunnable
        if__4.postAtFrontOfQueue(dispatchRunnable)
    }
}
