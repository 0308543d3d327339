/*
 * Both values are stored on the activity first, and startScan is called after, so the new level
 * and range are in place when it runs.
 */
package app.cleanup.actions

import net.sollelor.cleankit.ui.activity.cleanup.BlurPhotoActivity

/** The blur filter popup's result: keeps the blur level and time codes, then scans again. */
class BlurFilterAction(private val activity: BlurPhotoActivity) : (Int, List<Int>) -> Unit {
    override fun invoke(blurLevel: Int, blurRange: List<Int>) {
        activity.blurLevel = blurLevel
        activity.blurRange = blurRange
        activity.startScan()
    }
}
