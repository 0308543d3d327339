/*
 * Routes a click on a settings item by its index: 0 opens WebActivity with a title and URL taken
 * from string resources, and any other value shows a RatingDialog.
 */
package app.ui.handlers

import android.content.Intent
import android.view.View
import app.dialog.RatingDialog
import net.sollelor.cleankit.ui.activity.SettingActivity
import net.sollelor.cleankit.ui.activity.WebActivity

class SettingsWebClickListener(
    private val activity: SettingActivity,
    private val index: Int
) : View.OnClickListener {
    /**
     * Any index other than 0, negative ones included, takes the rating branch.
     */
    override fun onClick(view: View) = when (index) {
        0 -> {
            val url = activity.getString(2131755543)
            val title = activity.getString(2131755542)
            Intent(activity, WebActivity::class.java).apply {
                putExtra("web_title", title)
                putExtra("web_url", url)
            }.let(activity::startActivity)
        }
        else -> RatingDialog(activity).show()
    }
}
