/*
 * Recursively sums the bytes under a document-tree node: a file gives its own length and a
 * directory gives the total of its children. Each child's recursion runs on the IO dispatcher. The
 * path string is extended with each child's name so that posted bus events carry the child's path.
 * The context and calculate parameters are only passed down.
 */
package net.sollelor.cleankit.utils

import android.content.Context
import com.blankj.utilcode.util.BusUtils
import document.DocumentNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DocumentSizeCoroutine {

    suspend fun sizeOf(
        context: Context,
        file: DocumentNode,
        path: String,
        calculate: FileSizer,
        depth: Boolean,
    ): Long {
        if (file.isFile) {
            return if (file.exists()) file.length() else 0
        }

        // When depth is set, each directory posts its own path.
        if (depth) {
            BusUtils.post("BUS_TAG_ON_JUNK_TYPE_DETAIL_CHANGE", path)
        }
        val children = file.listFiles()
        // An empty directory counts as 0 bytes and posts nothing for children.
        if (children.isEmpty()) return 0

        var sum: Long = 0
        for (child: DocumentNode in children) {
            sum += withContext(Dispatchers.IO) {
                sizeOf(context, child, "$path/${child.name()}", calculate, depth)
            }
        }

        return sum
    }
}
