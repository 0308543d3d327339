/*
 * Runnable that does one of two background media scans, chosen by mode. Mode 0 reads every image
 * row from MediaStore and reports each file that still exists on disk. Any other mode sets up a
 * shared DROID signature identifier if needed and walks the external storage root through
 * FileSignatureScanner. In both modes, the "done" flag is cleared before the done callback runs,
 * and workerThread is cleared after it. Because of that order, a stop request made from the
 * callback runs its action directly.
 */
package app.cleanup.actions

import android.content.Context
import android.database.Cursor
import android.os.Environment
import android.provider.MediaStore
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ResourceUtils
import exif.ExifMetadata
import kotlin.jvm.internal.Lambda
import net.sollelor.cleankit.utils.AnalyticsLogger
import uk.gov.nationalarchives.droid.core.BinarySignatureIdentifier
import java.io.File

/**
 * target must be a ScanController in mode 0 and a FileSignatureScanner otherwise. foundCallback
 * must take the matching parameter list for that mode, or the casts below fail.
 */
class MediaScanTask(
    val target: Any,
    val context: Context,
    val foundCallback: Lambda<*>,
    val doneCallback: () -> Unit,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val ctrl = target as ScanController
                val ctx = context
                @Suppress("UNCHECKED_CAST")
                val callback = foundCallback as (String, String, Long, Long, Map<String, Any>, Long) -> Unit
                val onDone = doneCallback
                val projection = arrayOf(
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media._ID
                )
                // The query has no selection and no sort order, so it covers every image on the
                // external volume in provider order. A null cursor skips straight to the finishing
                // steps.
                val cursor: Cursor? = ctx.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    null
                )
                cursor?.let {
                    // The loop ends at the last row or as soon as ScanController.startOnce has set
                    // cancelled.
                    while (it.moveToNext() && !ctrl.cancelled) {
                        // Each row is wrapped separately, so a row that throws is skipped and the
                        // loop goes on to the next one.
                        runCatching {
                            val absolutePath = it.getString(0)
                            // Rows whose file no longer exists on disk are left out without
                            // calling the callback.
                            if (!FileUtils.isFileExists(absolutePath)) return@runCatching
                            val mime = it.getString(1)
                            val size = it.getLong(2)
                            // DATE_ADDED is stored in seconds, so it is scaled to milliseconds
                            // here; for example, 1234 becomes 1234000.
                            val dateMs = it.getLong(3) * 1000
                            val dateModifiedMs = it.getLong(4)
                            val displayName = it.getString(5)
                            val withExif = linkedMapOf<String, Any>("exif" to ExifMetadata(absolutePath))
                            // The ID column is looked up by name, and it throws if missing;
                            // runCatching catches that, so the row is skipped.
                            val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                            callback.invoke(displayName, absolutePath, size, dateMs, withExif, id)
                        }
                    }
                    // The cursor is closed after a cancelled loop as well as after a full one.
                    it.close()
                }
                // Clearing active before onDone means a startOnce call made from onDone runs its
                // action directly instead of starting TaskRunner.
                ctrl.active = false
                onDone.invoke()
                ctrl.workerThread = null
            }

            else -> {
                val scanner = target as FileSignatureScanner
                @Suppress("UNCHECKED_CAST")
                val onFound = foundCallback as (String, String, Long, Long, Map<String, Any?>) -> Unit
                val onDone = doneCallback
                // The identifier is built once and reused by later runs. A setup step that throws
                // leaves no identifier and no copy, so the next run sets up again.
                if (scanner.signatureIdentifier == null) {
                    // The signature XML is copied from the assets into filesDir/signsFolder only
                    // when it is absent, so later setups reuse the copy on disk.
                    val signsFolder = File(scanner.context.filesDir, "signsFolder")
                    if (!signsFolder.exists()) {
                        signsFolder.mkdir()
                    }
                    val xmlFile = File(signsFolder, "signatures.xml")
                    scanner.signatureIdentifier = BinarySignatureIdentifier()
                    // initialized stays false until init returns, so scanFile returns early if
                    // setup fails partway through.
                    scanner.initialized = false
                    try {
                        if (!xmlFile.exists()) {
                            ResourceUtils.copyFileFromAssets("signatures.xml", xmlFile.absolutePath)
                        }
                        scanner.signatureIdentifier!!.setSignatureFile(xmlFile.absolutePath)
                        scanner.signatureIdentifier!!.init()
                        scanner.initialized = true
                    } catch (_: Throwable) {
                        scanner.signatureIdentifier = null
                        xmlFile.delete()
                    }
                }
                val root = Environment.getExternalStorageDirectory()
                // Only mounted storage is walked. Each top-level entry has its own try, so a
                // failure there is logged and the remaining entries are still scanned.
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                    for (child in root.listFiles().orEmpty()) {
                        if (scanner.cancelled) break
                        try {
                            scanner.scanFile(child, onFound)
                        } catch (e: Throwable) {
                            AnalyticsLogger.logError(e)
                        }
                    }
                }
                // Clearing ready before onDone means a startScan call made from onDone runs its
                // action directly.
                scanner.ready = false
                onDone.invoke()
                scanner.workerThread = null
            }
        }
    }
}
