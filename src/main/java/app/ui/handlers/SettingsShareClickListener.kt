/*
 * Routes a click on a settings item by its index: 0 builds a plain-text share intent and shows it
 * in a chooser, and any other value opens the language screen with an exit transition.
 */
package app.ui.handlers

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import net.sollelor.cleankit.ui.activity.LanguageActivity
import net.sollelor.cleankit.ui.activity.SettingActivity
import net.sollelor.cleankit.utils.AnalyticsLogger
import net.sollelor.cleankit.utils.CleanUtils

class SettingsShareClickListener(
    private val activity: SettingActivity,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> activity.apply {
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_SUBJECT, getString(2131755586))
                        // The shared text is a formatted string resource filled with another
                        // string resource, followed by a store link built from this app's package
                        // name.
                        putExtra(
                            Intent.EXTRA_TEXT,
                            "${getString(2131755603, getString(2131755106))} https://play.google.com/store/apps/details?id=$packageName"
                        )
                    }
                    startActivity(Intent.createChooser(shareIntent, getString(2131755621)))
                    // Logging runs only after startActivity returns without throwing, so a failed
                    // launch records no share.
                    AnalyticsLogger.logShare()
                } catch (e: Exception) {
                }
            }
            else -> {
                ActivityUtils.startActivity(LanguageActivity::class.java)
                CleanUtils.setExitTransition(activity)
            }
        }
    }
}
