/*
 * Sends debug messages to logcat under one fixed tag.
 */
package launcher

import android.util.Log

/** The app's debug log. */
object DebugLog {
    private const val TAG = "CleanKit"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }
}
