/*
 * Refreshes the hidden-photo list and, if it is then empty, shows the empty-state view under the
 * view pager binding. That view is only ever made visible here, never hidden again.
 */
package app.cleanup.actions

import android.view.View
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity

class HiddenPhotoRefresh(val activity: HiddenPhotoActivity) : () -> Unit {
    override fun invoke() {
        activity.refreshList()
        if (activity.itemCount == 0) {
            (activity.binding.viewPager as androidx.viewpager2.widget.EmptyStateBinding).root.visibility = View.VISIBLE
        }
    }
}
