package fileops

import android.content.Context
import android.net.Uri
import java.io.File

/** Export and move under the name their callers use; files.FileActionHelper does them. */
object FileActionHelper {
    fun exportFile(context: Context, path: String, ext: String?): File? =
        files.FileActionHelper.exportFile(context, path, ext)

    fun moveFile(
        context: Context, path: String, ext: String, mime: String, externalUri: Uri, internalUri: Uri
    ): File? = files.FileActionHelper.moveFile(context, path, ext, mime, externalUri, internalUri)
}
