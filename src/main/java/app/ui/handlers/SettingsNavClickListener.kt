/*
 * Routes a click on a settings navigation item by its index: 0 finishes the settings activity, any
 * other value opens the feedback screen, and each path then applies a transition through
 * CleanUtils.
 */
package app.ui.handlers

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import net.sollelor.cleankit.ui.activity.FeedbackActivity
import net.sollelor.cleankit.ui.activity.SettingActivity
import net.sollelor.cleankit.utils.CleanUtils

class SettingsNavClickListener(
    private val activity: SettingActivity,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) = when (index) {
        0 -> {
            activity.finish()
            CleanUtils.setEnterTransition(activity)
        }
        else -> {
            ActivityUtils.startActivity(FeedbackActivity::class.java)
            CleanUtils.setExitTransition(activity)
        }
    }
}
