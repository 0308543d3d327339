/*
 * Recursively totals the bytes under a filesystem path. When broadcast is set, each visited
 * directory posts its absolute path on the bus before its children are summed. The measure
 * parameter is only passed down.
 */
package net.sollelor.cleankit.utils

import android.text.TextUtils
import com.blankj.utilcode.util.BusUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object RecursiveSizeCoroutine {
    suspend fun sizeOf(
        path: String,
        broadcast: Boolean,
        measure: FileSizer,
    ): Long {
        if (TextUtils.isEmpty(path)) return 0

        val file = File(path)
        if (file.isFile) {
            return if (file.exists()) file.length() else 0
        }

        if (broadcast) BusUtils.post(
            "BUS_TAG_ON_JUNK_TYPE_DETAIL_CHANGE",
            file.absolutePath
        )
        val files: Array<File>? = file.listFiles()
        // listFiles returns null for a missing path, for a non-directory or on an I/O error, so
        // each of these counts as 0, like an empty directory.
        if (files.isNullOrEmpty()) return 0

        var sum: Long = 0
        for (sub: File in files) sum += withContext(
            Dispatchers.IO
        ) { sizeOf(sub.getAbsolutePath(), broadcast, measure) }

        return sum
    }
}
