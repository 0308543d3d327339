/*
 * A click listener for the home screen's clean tools entries, where the code fixed at construction
 * picks the activity the fragment opens on every click, whatever view was clicked.
 */
package app.ui.home

import android.view.View
import net.sollelor.cleankit.ui.activity.cleanup.BigFileActivity
import net.sollelor.cleankit.ui.activity.cleanup.HiddenVideoActivity
import net.sollelor.cleankit.ui.cleantools.appcleaner.AppCleanerActivity
import net.sollelor.cleankit.ui.main.HomeFragment

class HomeCleanToolsClickListener(val fragment: HomeFragment, val code: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> {
                fragment.openActivity(AppCleanerActivity::class.java)
            }
            1 -> {
                fragment.openActivity(HiddenVideoActivity::class.java)
            }
            else -> {
                fragment.openActivity(BigFileActivity::class.java)
            }
        }
    }
}
