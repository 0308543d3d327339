/*
 * A recursive walk that reports each matching file to the listener as it goes. The cancelled flag
 * is checked at every entry, so a stop takes effect within one file or directory.
 */
package app.scan

import android.content.Context
import android.webkit.MimeTypeMap
import app.callback.FileFoundListener
import java.io.File
import net.sollelor.cleankit.ui.activity.cleanup.dialog.TimeFilterPopup

/**
 * A walk for files of at least [minSize] bytes whose time falls in [timeFilter] (TimeFilterPopup
 * codes); MediaSearchTask case 0 runs it on [thread].
 */
class BigFileScanTask(private val minSize: Long, private val timeFilter: List<*>) : StoppableScan() {
    /** Stops the walk; [action] runs once, after the worker thread has ended. */
    fun runOnce(action: () -> Unit) = stopThen(action)

    fun scanFile(context: Context, file: File, found: FileFoundListener) {
        if (cancelled) return
        if (file.isDirectory) {
            // listFiles returns null for a directory that cannot be read, which is then skipped.
            file.listFiles()?.forEach { scanFile(context, it, found) }
            return
        }
        val size = file.length()
        if (size >= minSize && TimeFilterPopup.matches(timeFilter, file.lastModified())) {
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
            // The extras hold only "mime" and are null when the extension is unknown. For example,
            // movie.MP4 is looked up as "mp4".
            found(file.name, file.absolutePath, size, file.lastModified(), mime?.let { mapOf("mime" to it) })
        }
    }
}
