/*
 * Runs one of four media searches, chosen by caseIndex, and reports each hit through
 * foundCallback. Case 0 walks top-level external storage entries through BigFileScanTask.scanFile,
 * case 1 queries MediaStore videos, case 2 lists the Screenshots folders under Pictures and DCIM,
 * and any other value hands off to SimilarPhotoTask.scanImages. In each case owner and
 * foundCallback are cast to the types that case needs, and these casts sit outside the try blocks.
 * Cases 0 to 2 finish by clearing owner.pending, calling taskDone and then clearing owner.thread.
 * The last case leaves completion to scanImages.
 */
package app.scan

import android.content.Context
import android.database.Cursor
import android.os.Environment
import android.provider.MediaStore
import app.callback.FileFoundListener
import app.callback.ImageFoundListener
import com.blankj.utilcode.util.FileUtils
import java.io.File
import kotlin.jvm.internal.Lambda
import net.sollelor.cleankit.utils.AnalyticsLogger
import net.sollelor.cleankit.utils.CleanUtils

/**
 * Runs the search selected by [caseIndex] on behalf of [owner].
 */
class MediaSearchTask(
    private val owner: Any,
    private val context: Context,
    foundCallback: Function<*>,
    private val taskDone: () -> Any?,
    private val caseIndex: Int
) : Runnable {
    /**
     * Held untyped because each case casts it to the listener type it needs.
     */
    private val foundCallback: Function<*> = foundCallback

    override fun run() {
        val owner = owner
        val context = context
        val foundCallback = foundCallback
        val taskDone = taskDone

        // A wrong owner or callback type for the chosen case throws ClassCastException out of run
        // before any search starts.
        if (caseIndex == 0) {
            owner as BigFileScanTask
            foundCallback as FileFoundListener
            try {
                // listFiles returns null when the root cannot be read, and the null check below
                // skips the walk in that case.
                val listFiles: Array<File>? = Environment.getExternalStorageDirectory().listFiles()
                if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED && listFiles != null) {
                    for (file in listFiles) {
                        // Cancellation is checked only between top-level entries, so an entry
                        // already being scanned runs to the end.
                        if (owner.cancelled) {
                            break
                        }
                        owner.scanFile(context, file, foundCallback)
                    }
                }
            } catch (e: Throwable) {
                AnalyticsLogger.logError(e)
            } finally {
                // Runs after success, cancellation or any error, so the owner is always released.
                owner.pending = false
                taskDone()
                owner.thread = null
            }
            return
        } else if (caseIndex == 1) {
            owner as OptimizeVideoState
            foundCallback as FileFoundListener
            var cursor: Cursor? = null
            try {
                var path: String
                // The selection clause and its arguments both come from owner.mimeTypes, and rows
                // are ordered newest-modified first.
                cursor = context.contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf<String?>(
                        "_data", "mime_type", "_size", "width", "height", "date_added", "date_modified", "_display_name"
                    ),
                    CleanUtils.buildMimeTypeSelection(owner.mimeTypes), owner.mimeTypes, "date_modified DESC"
                )
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        if (owner.cancelled) {
                            break
                        }
                        // Column 0 is _data, the file path; the other indices follow the
                        // projection order.
                        path = cursor.getString(0)
                        // Rows whose file no longer exists on disk are skipped without reporting.
                        if (FileUtils.isFileExists(path)) {
                            val size: Long = cursor.getLong(2)
                            val width: Int = cursor.getInt(3)
                            val height: Int = cursor.getInt(4)
                            // MediaStore stores date_added in seconds, so 1700 becomes 1700000
                            // milliseconds.
                            val dateAdded: Long = cursor.getLong(5) * 1000
                            val displayName: String? = cursor.getString(7)
                            foundCallback(
                                displayName,
                                path,
                                size,
                                dateAdded,
                                mapOf<String?, Int?>("width" to width, "height" to height)
                            )
                        }
                    }
                }
            } catch (e: Throwable) {
                AnalyticsLogger.logError(e)
            } finally {
                // The cursor is closed before completion is signalled.
                cursor?.close()
                owner.pending = false
                taskDone()
                owner.thread = null
            }
            return
        } else if (caseIndex == 2) {
            owner as OneShotTask
            foundCallback as FileFoundListener
            try {
                val dirs = arrayOfNulls<File>(2)
                dirs[0] = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                dirs[1] = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                for (dir in dirs) {
                    // Each folder that is missing is skipped.
                    if (dir!!.exists()) {
                        // A Screenshots folder that is absent or unreadable yields null, so the
                        // loop moves on to the next directory.
                        for (file in File(
                            dir,
                            "Screenshots"
                        )
                            .listFiles()
                            ?: continue) {
                            val name: String? = file.getName()
                            val absolutePath: String = file.getAbsolutePath()
                            // Screenshots are reported with no extra metadata map.
                            foundCallback(
                                name,
                                absolutePath,
                                file.length(),
                                file.lastModified(),
                                null
                            )
                        }
                    }
                }
            } catch (e: Throwable) {
                // an error ends the search early
            }
            // These run after the try block rather than in a finally, but they still run after an
            // error because the catch takes every Throwable.
            owner.pending = false
            taskDone()
            owner.thread = null
            return
        } else {
            owner as SimilarPhotoTask
            foundCallback as ImageFoundListener
            try {
                // taskDone is passed along, so scanImages decides when completion is signalled.
                owner.scanImages(context, foundCallback, taskDone)
            } catch (e: Throwable) {
                AnalyticsLogger.logError(e)
            }
            return
        }

    }

}
