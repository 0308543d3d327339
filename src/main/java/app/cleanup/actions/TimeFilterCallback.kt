/*
 * Stores the confirmed codes on the activity, then starts a fresh scan with them.
 */
package app.cleanup.actions

import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoMainActivity

/** The time filter's confirmed ranges: the photo list is scanned again with them. */
class TimeFilterCallback(private val activity: CompressPhotoMainActivity) : (List<*>) -> Unit {
    override fun invoke(codes: List<*>) {
        activity.timeFilter = codes
        activity.startScan()
    }
}
