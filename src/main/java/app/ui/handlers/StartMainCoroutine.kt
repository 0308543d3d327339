/*
 * Waits splashWait milliseconds, then moves from the splash screen to MainActivity and finishes
 * the splash screen.
 */
package app.ui.handlers

import app.storage.KvStore
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.coroutines.delay
import net.sollelor.cleankit.ui.activity.SplashActivity
import net.sollelor.cleankit.ui.main.MainActivity
import net.sollelor.cleankit.utils.CleanUtils

suspend fun startMainCoroutine(splashWait: Long, activity: SplashActivity) {
    delay(splashWait)
    // Sets the open-ad flag back to true, so the next splash can show an ad again.
    KvStore.putBoolean("SP_KEY_CAN_SHOW_OPEN_AD", true)
    ActivityUtils.startActivity(MainActivity::class.java)
    activity.finish()
    // The exit transition is applied after finish, on the same activity.
    CleanUtils.setExitTransition(activity)
}
