/*
 * Copies the page selection, state and offset into ScreenshotPhotoActivity, then notifies the page
 * change and refreshes the views. The fourth Long argument is ignored.
 */
package app.cleanup.actions

import net.sollelor.cleankit.ui.activity.cleanup.ScreenshotPhotoActivity

class ScreenshotStateUpdater(
    private val activity: ScreenshotPhotoActivity
) : (Int, Int, Long, Long) -> Unit {
    override fun invoke(selectedPage: Int, pageState: Int, pageOffset: Long, longArg: Long) {
        activity.selectedPage = selectedPage
        activity.pageState = pageState
        activity.pageOffset = pageOffset
        activity.notifyPageChanged()
        activity.updateViews()
    }
}
