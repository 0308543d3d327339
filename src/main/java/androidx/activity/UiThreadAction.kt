/*
 * Runs posted UI work chosen by its case code. 6 leaves the splash for the main screen, 8 ends the
 * compression list's scan, and 10 restarts the hidden-photo scan unless that screen is already
 * finishing. Other codes do nothing, and a target of the wrong type throws on the cast.
 */
package androidx.activity

import android.content.Intent
import net.sollelor.cleankit.ui.activity.SplashActivity
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoMainActivity
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity
import net.sollelor.cleankit.ui.main.MainActivity
import net.sollelor.cleankit.utils.CleanUtils

/** Runnable whose [case] picks the action run on [target] (not part of androidx). */
class UiThreadAction(private val target: Any, private val case: Int) : Runnable {
    override fun run() {
        when (case) {
            // Splash: the open ad has closed (or another one was showing): on to the main screen.
            6 -> {
                val activity = target as SplashActivity
                // The main screen is started before finish(), so the splash leaves the back stack
                // and Back from the main screen does not return to it.
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
                CleanUtils.setExitTransition(activity)
            }
            // Photo compression list: the scan has ended or was stopped.
            8 -> (target as CompressPhotoMainActivity).onScanEnd()
            // Hidden photos: a scan stopped for a new time filter starts again.
            10 -> (target as HiddenPhotoActivity).run { if (!isFinishing) startScan() }
        }
    }
}
