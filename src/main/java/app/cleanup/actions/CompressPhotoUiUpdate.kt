/*
 * Callback that posts a UiThreadAction, built from the compress activity and the argument 8, onto
 * the activity's UI thread.
 */
package app.cleanup.actions

import androidx.activity.UiThreadAction
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoMainActivity

class CompressPhotoUiUpdate(val activity: CompressPhotoMainActivity) : () -> Unit {
    override fun invoke() {
        activity.runOnUiThread(UiThreadAction(activity, 8))
    }
}
