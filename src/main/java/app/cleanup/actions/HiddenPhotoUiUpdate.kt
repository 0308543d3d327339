/*
 * Callback that posts a UiThreadAction, built from the hidden-photo activity and the argument 10,
 * onto its UI thread.
 */
package app.cleanup.actions

import androidx.activity.UiThreadAction
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity

class HiddenPhotoUiUpdate(val activity: HiddenPhotoActivity) : () -> Unit {
    override fun invoke() {
        activity.runOnUiThread(UiThreadAction(activity, 10))
    }
}
