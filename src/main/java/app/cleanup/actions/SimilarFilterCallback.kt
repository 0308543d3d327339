/*
 * Sets the likeness threshold and time codes on the activity before calling startScan, so the new
 * search uses them.
 */
package app.cleanup.actions

import net.sollelor.cleankit.ui.activity.cleanup.SimilarPhotoActivity

/** The similar-photo filter popup's result: keeps the likeness and time codes, then searches again. */
class SimilarFilterCallback(private val activity: SimilarPhotoActivity) : (Int, List<Int>) -> Unit {
    override fun invoke(similarityFilter: Int, timeFilter: List<Int>) {
        activity.similarityFilter = similarityFilter
        activity.timeFilter = timeFilter
        activity.startScan()
    }
}
