/*
 * On each click, passes one of two Settings action strings, chosen by kind, to the fragment's
 * startSettingsIntent.
 */
package permission.ui

import android.provider.Settings
import android.view.View
import net.sollelor.cleankit.ui.cleantools.permgr.SpecialAccessFragment

/** Special-access row: kind 0 opens the display-over-other-apps settings, any other kind the battery optimization settings. */
class OverlayOrBatteryClickListener(val fragment: SpecialAccessFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Kind 1, or any other value but 0, gives the battery optimization action.
        fragment.startSettingsIntent(if (kind == 0) Settings.ACTION_MANAGE_OVERLAY_PERMISSION else Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
    }
}
