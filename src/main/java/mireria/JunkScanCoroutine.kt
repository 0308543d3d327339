/*
 * Runs as a suspend block: it deletes every checked junk entry off the main thread, then hands
 * over to the cleaning screen.
 */
package mireria

import android.content.Intent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.sollelor.cleankit.ui.cleantools.JunkCleaningActivity
import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity
import net.sollelor.cleankit.utils.FileSizer
import net.sollelor.cleankit.utils.StorageFileUtils

/** The clean step: deletes the checked children, then opens the cleaning screen with their size. */
class JunkScanCoroutine(
    private val activity: JunkScanActivity,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val sizer = FileSizer()
        // Deletion runs on the IO dispatcher, and the block returns to the caller's context before
        // the activity calls below.
        withContext(Dispatchers.IO) {
            for (group in activity.junkGroups) {
                for (child in group.children) {
                    // Unchecked entries are left on disk.
                    if (child.checked) StorageFileUtils.deletePath(activity, child.path, sizer)
                }
            }
        }
        // The size passed on is the activity's junkSize, not a total of what was deleted here.
        activity.startActivity(
            Intent(activity, JunkCleaningActivity::class.java)
                .putExtra(JunkCleaningActivity.EXTRA_SIZE, activity.junkSize)
        )
        // Finishing the scan screen keeps back from returning to it.
        activity.finish()
    }
}
