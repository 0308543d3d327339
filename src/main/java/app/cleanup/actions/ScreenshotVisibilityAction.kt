/*
 * Refreshes the pages of ScreenshotPhotoActivity. If pageState is 0 after that refresh, the
 * empty-state root under the binding's percentView becomes visible; any other state leaves it
 * unchanged.
 */
package app.cleanup.actions

import android.view.View
import net.sollelor.cleankit.ui.activity.cleanup.ScreenshotPhotoActivity

class ScreenshotVisibilityAction(
    private val activity: ScreenshotPhotoActivity
) : () -> Unit {
    override fun invoke() {
        activity.updatePages()
        if (activity.pageState == 0) {
            val binding = activity.binding
            (binding.percentView as androidx.viewpager2.widget.EmptyStateBinding).root.visibility = View.VISIBLE
        }
    }
}
