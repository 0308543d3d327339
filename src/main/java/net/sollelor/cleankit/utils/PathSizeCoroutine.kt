/*
 * Picks how to size a path. When ActivityFinisher.usesDocumentTree reports false, it walks
 * java.io.File through RecursiveSizeCoroutine. Otherwise it resolves a DocumentNode through the
 * FileSizer and walks that. Both walks run on the IO dispatcher.
 */
package net.sollelor.cleankit.utils

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PathSizeCoroutine {
    suspend fun sizeOf(
        context: Context,
        path: String,
        calculate: FileSizer,
        depth: Boolean,
    ): Long {
        if (!ActivityFinisher.usesDocumentTree(context, path)) {
            return withContext(Dispatchers.IO) {
                RecursiveSizeCoroutine.sizeOf(
                    path,
                    depth,
                    calculate
                )
            }
        }
        // A path that the FileSizer cannot resolve counts as 0 bytes.
        val node = calculate.findDocument(context, path) ?: return 0
        return withContext(Dispatchers.IO) {
            DocumentSizeCoroutine.sizeOf(context, node, path, calculate, depth)
        }
    }
}
