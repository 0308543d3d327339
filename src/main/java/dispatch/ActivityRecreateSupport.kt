/*
 * Looks up the hidden class, fields and method needed to relaunch an activity once, when the
 * object is first used. Each handle is made accessible, or left null when its lookup fails.
 * LifecycleCallbacks records the token being recreated and whether the watched activity was
 * destroyed. ActivityCallbackTask sets that token and UnregisterCallbacksTask removes the
 * callbacks; both are Runnables that can be posted to handler.
 */
package dispatch

import android.app.Activity
import android.app.Application
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Reflection handles for relaunching an activity below API 28: the activity's thread record
 * (`mMainThread`), its token (`mToken`) and, on API 26 and 27, `ActivityThread.requestRelaunchActivity`.
 * A handle that cannot be found is null.
 */
object ActivityRecreateSupport {
    /**
     * Bound to the main looper, so Runnables posted here run on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    val reflectedClass: Class<*>? = accessible { Class.forName("android.app.ActivityThread") }

    val activityField: Field? = accessible { Activity::class.java.getDeclaredField("mMainThread") }

    val hostField: Field? = accessible { Activity::class.java.getDeclaredField("mToken") }

    /**
     * reflectedClass!! throws when the class was not found, and accessible catches that, so this
     * handle is also null in that case.
     */
    val relaunchMethod: Method? = accessible {
        val bool = java.lang.Boolean.TYPE
        // The parameter list must match the platform signature exactly: a token, two lists, an
        // int, a boolean, two Configurations and two booleans. Any mismatch makes the lookup
        // throw, and the handle becomes null.
        reflectedClass!!.getDeclaredMethod(
            "requestRelaunchActivity", IBinder::class.java, List::class.java, List::class.java,
            Integer.TYPE, bool, Configuration::class.java, Configuration::class.java, bool, bool
        )
    }

    /**
     * Throws NullPointerException when the lookup failed; check hostField before reading this.
     */
    val tokenField: Field get() = hostField!!

    /**
     * Throws NullPointerException when the lookup failed; check activityField before reading this.
     */
    val recordField: Field get() = activityField!!

    /**
     * Catches Throwable rather than only Exception, so linkage errors during lookup also give
     * null. Results that are not an AccessibleObject, such as a Class, are returned unchanged.
     */
    private inline fun <T> accessible(find: () -> T): T? = try {
        find().also { (it as? AccessibleObject)?.isAccessible = true }
    } catch (e: Throwable) {
        null
    }

    /** Watches the relaunch of [activity]: [token] is the one being recreated, [destroyed] is set once it goes. */
    class LifecycleCallbacks(val activity: Activity) : Application.ActivityLifecycleCallbacks {
        /**
         * Volatile, so a token written on one thread, for example by ActivityCallbackTask on the
         * main thread, is visible to reads on other threads.
         */
        @Volatile
        var token: Any? = null
        var destroyed = false

        override fun onActivityCreated(a: Activity, state: Bundle?) {}
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
        override fun onActivityDestroyed(a: Activity) {
            // Compared by identity, so only the watched instance sets the flag; another instance
            // of the same activity class does not.
            if (a === activity) destroyed = true
        }
    }
}

/** Hands the token being recreated to the callbacks. */
class ActivityCallbackTask(val callbacks: ActivityRecreateSupport.LifecycleCallbacks, val token: Any) : Runnable {
    override fun run() {
        // Writes through the volatile field, so other threads see the new token.
        callbacks.token = token
    }
}

/** Unregisters the relaunch callbacks. */
class UnregisterCallbacksTask(val app: Application, val callbacks: ActivityRecreateSupport.LifecycleCallbacks) : Runnable {
    override fun run() {
        // After this runs, onActivityDestroyed no longer updates destroyed for this app.
        app.unregisterActivityLifecycleCallbacks(callbacks)
    }
}
