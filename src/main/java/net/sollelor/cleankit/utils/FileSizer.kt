/*
 * Gives sizes through PathSizeCoroutine, passing itself. It resolves Android/data paths to
 * document nodes by walking the granted tree one segment at a time.
 */
package net.sollelor.cleankit.utils

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import document.DocumentNode

/** Sizes a path, through java.io.File or, for Android/data, through the granted document tree. */
class FileSizer {
    suspend fun sizeOf(context: Context, path: String): Long =
        PathSizeCoroutine.sizeOf(context, path, this, false)

    /** The node of a path below Android/data, or null when the tree is not granted or the path is missing. */
    fun findDocument(context: Context, path: String): DocumentNode? {
        if (!hasAndroidDataAccess(context)) return null
        var node = DocumentFile.fromTreeUri(context, Uri.parse(ANDROID_DATA_TREE)) ?: return null
        // The prefix is cut by its length, not compared, so path must start with androidDataPath.
        // Example: the prefix plus "/pkg/cache" leaves "/pkg/cache", which splits into "", "pkg"
        // and "cache", and the empty piece is skipped. A path no longer than the prefix yields the
        // tree's root.
        val below = path.substring(minOf(path.length, ActivityFinisher.androidDataPath.length))
        for (segment in below.split('/')) {
            // findFile searches one level per segment, so a segment missing at any depth returns
            // null.
            if (segment.isNotEmpty()) node = node.findFile(segment) ?: return null
        }
        return DocumentNode(node)
    }

    companion object {
        const val ANDROID_DATA_TREE =
            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata"

        fun hasAndroidDataAccess(context: Context): Boolean =
            context.contentResolver.persistedUriPermissions.any {
                // Needs an exact string match on the tree URI and both read and write; a grant for
                // any other folder does not count.
                it.uri.toString() == ANDROID_DATA_TREE && it.isReadPermission && it.isWritePermission
            }
    }
}
