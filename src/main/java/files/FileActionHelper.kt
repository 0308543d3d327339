/*
 * Works on files by path with java.io and then tells Android about the result. execute deletes
 * files and reports back, and open passes a uri to a chooser. exportFile copies a file into
 * Download and asks the media scanner to index it. moveFile renames or copies a file into a folder
 * for its type and inserts a media store row. exportFile and moveFile share freeTarget, which
 * creates the folder and picks a name that is not taken. Failures come back as null rather than
 * exceptions, except in execute and open.
 */
package files

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import app.coroutine.Utils
import com.blankj.utilcode.util.UriUtils
import filelist.adapter.FileGroupItem
import java.io.File

/** Told, on the caller's thread, which items of a selection [FileActionHelper.execute] deleted. */
typealias DeleteListener = (List<FileGroupItem>) -> Unit

/**
 * The file actions of the screens: delete a selection, export a copy, move a file into a public
 * folder.
 */
class FileActionHelper {
    companion object {
        const val DEFAULT_MODE = 0

        @JvmField
        var state = DEFAULT_MODE

        /** Deletes the files of [selected] and reports the items whose file is gone. */
        @JvmStatic
        fun execute(context: Context, selected: List<FileGroupItem>, callback: DeleteListener?) {
            val deleted = ArrayList<FileGroupItem>()
            for (item in selected) {
                val file = File(item.path)
                // An item counts as deleted when delete succeeds or the file was already missing.
                // Example: of three items, one missing and one that cannot be deleted, two are
                // reported.
                if (file.delete() || !file.exists()) deleted.add(item)
            }
            // Called synchronously after the loop, with an empty list when nothing was removed.
            callback?.invoke(deleted)
        }

        /** Opens [path] in another app through the chooser; the type comes from [ext] when given. */
        @JvmStatic
        fun open(context: Context, path: String, ext: String?) {
            // Lower-cased first because MimeTypeMap looks up lower-case extensions; a null or
            // unknown extension leaves mime null.
            val mime = ext?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase()) }
            // The path is turned into a uri with UriUtils.file2Uri before it is handed to the
            // chooser.
            Utils.openInChooser(context, UriUtils.file2Uri(File(path)), mime, null)
        }

        /** Copies [path] into the public Download folder, named with [ext] when given. */
        @JvmStatic
        fun exportFile(context: Context, path: String, ext: String?): File? {
            val source = File(path)
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            return try {
                // Falls back to the source's own extension. Example: /x/a.jpg with ext null goes
                // to Download/a.jpg, or to a(1).jpg when that name is taken.
                val target = freeTarget(dir, source, ext ?: source.extension)
                // copyTo does not overwrite by default, so a target that appears in the meantime
                // throws, and the method returns null.
                source.copyTo(target)
                // Asks the media scanner to index the copy; the scan runs asynchronously and its
                // result is not awaited.
                MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), null, null)
                target
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Moves [path] into the public folder for [mime] with the extension [ext] and records it
         * in the media store ([externalUri], else [internalUri]). Null when the move fails.
         */
        @JvmStatic
        fun moveFile(
            context: Context, path: String, ext: String, mime: String,
            externalUri: Uri, internalUri: Uri
        ): File? {
            val source = File(path)
            // Chosen by MIME prefix: "video/mp4" goes to Movies, "image/png" goes to Pictures, and
            // anything else goes to Download.
            val type = when {
                mime.startsWith("video") -> Environment.DIRECTORY_MOVIES
                mime.startsWith("image") -> Environment.DIRECTORY_PICTURES
                else -> Environment.DIRECTORY_DOWNLOADS
            }
            val target = try {
                val target = freeTarget(Environment.getExternalStoragePublicDirectory(type), source, ext)
                // renameTo fails across file systems, so the code falls back to copy and delete;
                // the source is deleted only after copyTo returns.
                if (!source.renameTo(target)) {
                    source.copyTo(target)
                    source.delete()
                }
                target
            } catch (e: Exception) {
                // No media store row is written when the move fails.
                return null
            }
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DATA, target.absolutePath)
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, target.name)
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime)
            val resolver = context.contentResolver
            try {
                // When inserting into externalUri throws, internalUri is tried instead. A second
                // failure is ignored, so the moved file is still returned.
                resolver.insert(externalUri, values)
            } catch (e: Exception) {
                try {
                    resolver.insert(internalUri, values)
                } catch (ignored: Exception) {
                }
            }
            return target
        }

        /** A file in [dir] named after [source] with [ext], numbered when the name is taken. */
        private fun freeTarget(dir: File, source: File, ext: String): File {
            // Creates the folder and any missing parents; a folder that already exists is fine.
            dir.mkdirs()
            val suffix = if (ext.isEmpty()) "" else ".$ext"
            var target = File(dir, source.nameWithoutExtension + suffix)
            var n = 1
            // Counts up from 1 until a name is free: with a.jpg and a(1).jpg present, a(2).jpg is
            // returned.
            while (target.exists()) target = File(dir, "${source.nameWithoutExtension}($n)$suffix").also { n++ }
            return target
        }
    }
}
