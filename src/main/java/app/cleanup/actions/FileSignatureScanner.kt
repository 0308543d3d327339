/*
 * Identifies file formats by binary signature with DROID and reports each match through a
 * callback. scanFile walks a directory tree depth-first and matches every regular file against the
 * identifier. MediaScanTask sets up the identifier and the initialized flag, and when its walk
 * ends it clears ready and workerThread. startScan stops a running walk through the cancelled flag
 * and then runs a follow-up action. The volatile flags are written by one thread and read by
 * another.
 */
package app.cleanup.actions

import android.content.Context
import android.os.Build
import androidx.appcompat.app.WorkerJoinAction
import uk.gov.nationalarchives.droid.core.BinarySignatureIdentifier
import uk.gov.nationalarchives.droid.core.interfaces.IdentificationResult
import uk.gov.nationalarchives.droid.core.interfaces.RequestIdentifier
import uk.gov.nationalarchives.droid.core.interfaces.resource.FileSystemIdentificationRequest
import uk.gov.nationalarchives.droid.core.interfaces.resource.RequestMetaData
import java.io.File
import java.io.IOException
import java.nio.file.Paths

class FileSignatureScanner(val context: Context) {
    var signatureIdentifier: BinarySignatureIdentifier? = null
    /**
     * Stays false until the identifier's init has succeeded, so scanFile does nothing while setup
     * is missing or half done.
     */
    var initialized: Boolean = false
    /**
     * Checked between directory children and before each callback, so setting it ends the walk at
     * the next check.
     */
    @Volatile var cancelled: Boolean = false
    @Volatile var workerThread: Thread? = null
    @Volatile var ready: Boolean = true

    @Throws(IOException::class)
    fun scanFile(file: File, callback: (String, String, Long, Long, Map<String, Any?>) -> Unit) {
        if (!file.isDirectory) {
            // java.nio.file.Paths needs API 26, so older devices, and runs before setup completes,
            // skip every file without any report.
            if (Build.VERSION.SDK_INT < 26 || !initialized || signatureIdentifier == null) {
                return
            }
            var request: FileSystemIdentificationRequest? = null
            try {
                // The '?' characters are removed only from the name in the request metadata; the
                // file itself is still opened by its URI.
                val safeName = file.path.replace("?", "")
                val metaData = RequestMetaData(
                    file.length(),
                    file.lastModified(),
                    safeName
                )
                val identifier = RequestIdentifier(file.toURI())
                identifier.setParentId(1L)
                request = FileSystemIdentificationRequest(metaData, identifier)
                request.open(Paths.get(file.toURI()))
                // When there are several matches, the first result's name goes in the "ext" entry
                // and the full list goes in "results".
                val matches = signatureIdentifier!!.matchBinarySignatures(request).results
                if (matches.isNotEmpty()) {
                    val data = linkedMapOf<String, Any?>(
                        "results" to matches,
                        "ext" to (matches[0] as IdentificationResult).name
                    )
                    // A match found after cancellation is dropped, so no file is reported once a
                    // stop has been requested.
                    if (!cancelled) {
                        callback.invoke(
                            file.name ?: "",
                            file.absolutePath,
                            file.length(),
                            file.lastModified(),
                            data
                        )
                    }
                }
            } catch (_: Throwable) {
            }
            // The request is closed after a failed identification as well as after a successful
            // one, as long as it was created.
            request?.close()
        } else {
            // A directory that cannot be listed gives null, and its subtree is skipped without an
            // error.
            for (child in (file.listFiles() ?: return)) {
                if (cancelled) break
                scanFile(child, callback)
            }
        }
    }

    /**
     * Only the first call acts: later calls return at once because cancelled stays true. If a
     * worker thread exists and the scan has not finished (ready is still true), the action goes to
     * WorkerJoinAction on a new thread; otherwise it runs on the caller's thread.
     */
    fun startScan(action: () -> Unit) {
        if (cancelled) return
        cancelled = true
        if (workerThread != null && ready) {
            Thread(WorkerJoinAction(6, this, action)).start()
        } else {
            action.invoke()
        }
    }
}
