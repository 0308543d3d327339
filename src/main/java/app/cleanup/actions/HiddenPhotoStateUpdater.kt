/*
 * Copies the first three values into the activity's fields selectedPage, pageState and pageOffset,
 * then refreshes the views.
 */
package app.cleanup.actions

import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity

/** The hidden-photo list's counts: selected files, listed files and the selected size. */
class HiddenPhotoStateUpdater(
    private val activity: HiddenPhotoActivity
) : (Int, Int, Long, Long) -> Unit {
    override fun invoke(selectedPage: Int, pageState: Int, pageOffset: Long, totalSize: Long) {
        activity.selectedPage = selectedPage
        activity.pageState = pageState
        activity.pageOffset = pageOffset
        activity.updateViews()
    }
}
