/*
 * On each click, hands the fragment's startSettingsIntent one of two Settings action strings,
 * picked by the kind given at construction.
 */
package permission.ui

import android.provider.Settings
import android.view.View
import net.sollelor.cleankit.ui.cleantools.permgr.SpecialAccessFragment

/** Special-access row: kind 0 opens the Do Not Disturb access settings, any other kind the usage access settings. */
class PolicyUsageClickListener(val fragment: SpecialAccessFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any kind except 0, such as 1, gives the usage access action.
        fragment.startSettingsIntent(if (kind == 0) Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS else Settings.ACTION_USAGE_ACCESS_SETTINGS)
    }
}
