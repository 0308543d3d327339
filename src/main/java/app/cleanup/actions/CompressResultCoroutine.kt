/*
 * The save button's suspending job. On the IO dispatcher it handles only the photos whose size is
 * positive, which skips failed (0) and unfinished (-1) ones. It then returns to the caller's
 * context to toast the total saved and closes with result 1.
 */
package app.cleanup.actions

import android.media.MediaScannerConnection
import android.widget.Toast
import app.task.TaskRunner
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.CompressPhotoResultActivity
import net.sollelor.cleankit.utils.AnalyticsLogger
import net.sollelor.cleankit.utils.CleanUtils

/**
 * Saves the compressed photos of [activity] in place of their originals (a new format takes its
 * own extension, and the original goes), records each in the optimize history, then closes the
 * result and options screens.
 */
class CompressResultCoroutine(
    private val activity: CompressPhotoResultActivity,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Disabled up front so a second tap cannot start another save while this one runs. The
        // screen finishes at the end, so it is not enabled again.
        activity.button.isEnabled = false
        val done = activity.items.filter { it.size > 0 }
        val type = activity.getString(R.string.compress_history_type)
        var saved = 0L
        withContext(Dispatchers.IO) {
            for (item in done) {
                try {
                    val original = File(item.source.path)
                    val compressed = File(item.newPath)
                    // For example, IMG.png compressed to a .jpg gives IMG.jpg in the same folder.
                    // A result in the same format targets the original path and overwrites it.
                    val target = File(original.parentFile, original.nameWithoutExtension + "." + compressed.extension)
                    compressed.copyTo(target, true)
                    // The original is deleted only when the name changed; with the same path the
                    // copy has already replaced it.
                    if (target.absolutePath != original.absolutePath) original.delete()
                    compressed.delete()
                    // The gain can be negative when a result is larger, which is why the toast
                    // clamps the sum at zero.
                    saved += item.source.size - target.length()
                    TaskRunner(4, target.absolutePath, type).run()
                    MediaScannerConnection.scanFile(activity.applicationContext, arrayOf(original.absolutePath, target.absolutePath), null, null)
                } catch (e: Throwable) {
                    // A failing photo is logged and skipped, so the rest are still saved.
                    AnalyticsLogger.logError(e)
                }
            }
        }
        Toast.makeText(activity, activity.getString(R.string.compress_saved, CleanUtils.formatFileSize(maxOf(saved, 0L))), Toast.LENGTH_SHORT).show()
        activity.setResult(1)
        activity.finish()
    }
}
