/*
 * On each click, hands the fragment's startSettingsIntent one of two Settings action strings,
 * picked by the kind given at construction.
 */
package permission.ui

import android.provider.Settings
import android.view.View
import net.sollelor.cleankit.ui.cleantools.permgr.SpecialAccessFragment

/** Special-access row: kind 0 opens the all-files access settings, any other kind the notification access settings. */
class SpecialAccessClickListener(val fragment: SpecialAccessFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind except 0, such as 1, gives the notification listener settings action.
        fragment.startSettingsIntent(if (kind == 0) Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION else Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
    }
}
