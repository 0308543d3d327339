/*
 * Runs a posted job chosen by its case code against the screen it was built for. Case 6 compresses
 * every listed photo in turn on the calling thread and sends each failure, and then the finish, to
 * the UI thread. Case 11 writes the junk button's text directly. Any other code does nothing.
 */
package androidx.activity

import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoResultActivity
import net.sollelor.cleankit.ui.activity.cleanup.compressPhotoItem
import net.sollelor.cleankit.ui.cleantools.mireria.JunkScanActivity
import net.sollelor.cleankit.utils.CleanUtils

/** Runnable whose [case] picks the action run on [target]. */
class ResultScreenAction(private val target: Any, private val case: Int) : Runnable {
    override fun run() {
        when (case) {
            // Photo compression: the listed photos one after another, then the save button.
            6 -> {
                val activity = target as CompressPhotoResultActivity
                // The loop iterates over a copy, so changes to the list meanwhile do not disturb
                // it. runBlocking makes each photo finish before the next one starts.
                activity.items.toList().forEachIndexed { index, item ->
                    kotlinx.coroutines.runBlocking { compressPhotoItem(item, activity, index) }
                    // A photo that did not compress counts as failed (size 0).
                    if (item.size < 0) {
                        item.size = 0L
                        activity.runOnUiThread { activity.notifyItemFailed(index) }
                    }
                }
                // The finish is posted after the loop, so it reaches the UI after every failure
                // notice of this run.
                activity.runOnUiThread { activity.onCompressFinished() }
            }
            // Junk scan: the clean button shows the checked size.
            11 -> {
                val activity = target as JunkScanActivity
                // This writes a view directly, so this case must run on the main thread, unlike
                // case 6.
                activity.binding.button.text =
                    activity.getString(R.string.junk_clean_size, CleanUtils.formatFileSize(activity.junkSize))
            }
        }
    }
}
