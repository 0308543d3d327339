/*
 * Turns paths under Android/data into external-storage document URIs, and deletes what lies at a
 * path. Deletion chooses between the document tree, reached through FileSizer.findDocument, and
 * plain java.io.File, based on ActivityFinisher.usesDocumentTree. This is the same split that
 * PathSizeCoroutine uses for sizing. For a directory, its entries are deleted but the directory
 * itself is kept.
 */
package net.sollelor.cleankit.utils

import android.os.Environment
import com.blankj.utilcode.util.FileUtils
import document.DocumentNode
import java.io.File
import net.sollelor.cleankit.ui.BaseActivity

object StorageFileUtils {
    private const val androidDataPrefix: String = "/storage/emulated/0/Android/data"
    private const val documentTreeRoot: String =
        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3AAndroid%2Fdata"
    private val externalStorageRoot: String = Environment.getExternalStorageDirectory().path

    // Maps a path below Android/data to the matching document URI of the external storage provider.
    fun toDocumentUri(path: String): String {
        // Strips the prefix and splits the rest. For example,
        // "/storage/emulated/0/Android/data/com.x/cache" leaves "", "com.x" and "cache". A
        // trailing slash would add an empty last segment, which dropLastWhile removes.
        val remainder = path.replace(Regex(androidDataPrefix), "")
            .split(Regex("/"))
            .dropLastWhile { it.isEmpty() }

        val uri = StringBuilder(documentTreeRoot)
        for (segment: String in remainder) {
            // Skips the leading empty segment, so the result ends in "%2Fcom.x%2Fcache" with an
            // encoded slash before each name.
            if (segment.isNotEmpty()) {
                uri.append("%2F").append(segment)
            }
        }
        return uri.toString()
    }

    fun deletePath(context: BaseActivity, path: String?, addf: FileSizer) {
        // A null path deletes nothing.
        if (path != null) {
            var node: DocumentNode?

            if (ActivityFinisher.usesDocumentTree(context, path)) {
                node = addf.findDocument(context, path)
                if (node != null) {
                    if (node.isFile) {
                        node.delete()
                    } else {
                        for (n in node.listFiles()) {
                            n.delete()
                        }
                    }
                }
            } else {
                val f = File(path)
                if (f.isFile) {
                    FileUtils.delete(f)
                } else {
                    val files = f.listFiles()
                    if (files != null && files.isNotEmpty()) {
                        for (sub: File in files) FileUtils.delete(sub)
                    }
                }
            }
        }
    }
}
