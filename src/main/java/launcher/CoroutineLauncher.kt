package launcher

import android.util.Log

/** The app's debug log (a logger, despite its name). */
object CoroutineLauncher {
    private const val TAG = "CleanKit"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logMessage(message: String) = log(message)
}
