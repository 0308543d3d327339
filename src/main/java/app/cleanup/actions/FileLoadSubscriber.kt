/*
 * An Observable source that does one hidden-photo load per subscription and emits the original
 * path once on success. A missing file, a failed move or any thrown error ends the stream through
 * onError instead, so the observer sees exactly one outcome.
 */
package app.cleanup.actions

import android.media.MediaScannerConnection
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.blankj.utilcode.util.FileUtils
import files.FileActionHelper
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import net.sollelor.cleankit.R
import net.sollelor.cleankit.ui.activity.cleanup.HiddenPhotoActivity
import java.io.File

/**
 * Loads a hidden photo into the gallery: moves [file] into the public pictures with the extension
 * its content has ("ext" of its row, else its own) and records it in the media store. Emits the
 * old [path] once moved.
 */
class FileLoadSubscriber(
    private val file: File,
    private val path: String,
    private val activity: HiddenPhotoActivity
) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        try {
            if (!FileUtils.isFileExists(file)) {
                emitter.onError(Throwable(activity.getString(R.string.history_file_missing)))
                return
            }
            // With no extension recorded for the path and a file named a.png, ext is "png".
            val ext = activity.extensionOf(path) ?: file.extension
            // An extension missing from the platform table still gets a type, for example "xyz"
            // gives "image/xyz".
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext) ?: "image/$ext"
            val moved = FileActionHelper.moveFile(
                activity, path, ext, mime,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.INTERNAL_CONTENT_URI
            )
            if (moved == null) {
                emitter.onError(Throwable(activity.getString(R.string.hidden_move_failed)))
                return
            }
            // Scanning the new location lets gallery apps list the moved photo.
            MediaScannerConnection.scanFile(activity, arrayOf(moved.absolutePath), null, null)
            emitter.onNext(path)
            emitter.onComplete()
        } catch (throwable: Throwable) {
            emitter.onError(throwable)
        }
    }
}
