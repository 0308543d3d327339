/*
 * A dispatched task whose resume only unparks the stored parked thread, and does nothing when
 * called on that thread itself.
 */
package app.coroutine

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class ParkingResume<T>(context: CoroutineContext, @JvmField val parkedThread: Thread, @JvmField val loop: TaskLoop) : DispatchedTask<T>(context, true) {
    override fun resume(state: Any) {
        if (Thread.currentThread() != parkedThread) LockSupport.unpark(parkedThread)
    }
}
