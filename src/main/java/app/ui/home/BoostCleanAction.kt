/*
 * A no-argument function object that opens the app cleaner screen, then calls setExitTransition on
 * the fragment's host activity.
 */
package app.ui.home

import com.blankj.utilcode.util.ActivityUtils
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppCleanerActivity
import net.sollelor.cleankit.ui.main.BoostFragment
import net.sollelor.cleankit.utils.setExitTransition

class BoostCleanAction(val fragment: BoostFragment) : () -> Unit {
    override fun invoke() {
        ActivityUtils.startActivity(AppCleanerActivity::class.java)
        // requireActivity throws if the fragment is no longer attached when the action is invoked.
        fragment.requireActivity().setExitTransition()
    }
}
