/*
 * Walks a file tree depth-first and identifies each regular file by its binary signature using
 * BinarySignatureIdentifier. Matches go to a FileFoundListener with a metadata map holding all
 * results and the first result's name under "ext". Files are identified only on API 26 and above,
 * when enabled is true and identifier is set; otherwise the walk reports nothing. The volatile
 * cancelled flag stops the walk and suppresses reports. runAsync uses the same flag as a run-once
 * guard.
 */
package app.scan

import android.content.Context
import android.os.Build
import app.callback.FileFoundListener
import app.task.TaskRunner
import java.io.File
import java.nio.file.Paths
import uk.gov.nationalarchives.droid.core.BinarySignatureIdentifier
import uk.gov.nationalarchives.droid.core.interfaces.RequestIdentifier
import uk.gov.nationalarchives.droid.core.interfaces.resource.FileSystemIdentificationRequest
import uk.gov.nationalarchives.droid.core.interfaces.resource.RequestMetaData

class SignatureScanner(val context: Context) {
    @Volatile
    var cancelled = false

    var enabled = false

    var identifier: BinarySignatureIdentifier? = null

    @Volatile
    var thread: Thread? = null

    @Volatile
    var useThread = true

    fun scanFiles(file: File?, listener: FileFoundListener) {
        if (file == null) {
            return
        }
        if (file.isDirectory) {
            // An unreadable directory yields null from listFiles and ends this branch silently.
            for (file in file.listFiles() ?: return) {
                if (cancelled) {
                    break
                }
                scanFiles(file, listener)
            }
            return
        }
        // The identification below uses java.nio.file.Paths, which requires API 26.
        if (Build.VERSION.SDK_INT < 26) {
            return
        }
        if (!enabled || identifier == null) {
            return
        }
        var identificationRequest: FileSystemIdentificationRequest? = null
        try {
            // Every "?" is removed from the path before it is stored as the request's metadata
            // name.
            val uri = run { file.path.replace("?", "") }
            identificationRequest = FileSystemIdentificationRequest(
                RequestMetaData(
                    file.length(),
                    file.lastModified(),
                    uri
                ),
                RequestIdentifier(file.toURI()).apply {
                    parentId = 1L
                }
            )
            // Opens the file content through its nio Path so the identifier can read its bytes.
            identificationRequest.open(Paths.get(file.toURI()))
            val signatureParseResult = identifier!!.matchBinarySignatures(identificationRequest)
            val results = signatureParseResult.results
            if (results.isNotEmpty()) {
                // Only the first match names the extension, while every match stays in "results".
                val ext = results[0].name
                val metaData = mapOf("results" to results, "ext" to ext)
                // Rechecked after identification, so a cancellation during a slow match still
                // suppresses the report.
                if (!cancelled) {
                    listener(file.name ?: "", file.absolutePath, file.length(), file.lastModified(), metaData)
                }
            }
        } catch (e: Throwable) {
            // files that cannot be identified are skipped
        } finally {
            // Runs whether identification succeeded or threw, and is skipped when the request was
            // never built.
            identificationRequest?.close()
        }
    }

    fun runAsync(action: () -> Unit) {
        if (cancelled) {
            return
        }
        // Set before the action runs, so any later call returns at the check above.
        cancelled = true
        val thread = thread
        // Runs inline when no thread is recorded or threading is turned off.
        if (thread == null || !useThread) {
            action()
            return
        }
        Thread(TaskRunner(5, this, action)).start()
    }

}
