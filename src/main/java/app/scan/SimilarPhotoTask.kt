/*
 * Finds look-alike photos in one pass. scanImages takes the newest-first list, skips files the
 * time filter rejects, and hashes each remaining file through greyPixels, greyGrid and
 * averageHash. Each hash is then scored against the first hash of every group made so far. It
 * shares cancelled, pending and thread with StoppableScan: the loop polls cancelled between files,
 * and the finally block clears pending and thread whatever happens.
 */
package app.scan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import app.callback.ImageFoundListener
import filelist.adapter.FileGroupItem
import java.io.File
import net.sollelor.cleankit.ui.activity.cleanup.dialog.TimeFilterPopup
import net.sollelor.cleankit.utils.AnalyticsLogger

/**
 * One search for photos that look alike, in Pictures and DCIM, kept by [timeFilter] (TimeFilterPopup
 * codes). Two photos are alike when their 8x8 average hashes agree on at least [similarity] percent
 * of the bits; each group holds the photos alike to its first one. MediaSearchTask case 3 runs it on
 * [thread].
 */
class SimilarPhotoTask(val similarity: Int, val timeFilter: List<*>) : StoppableScan() {

    companion object {
        /**
         * Lower case, because each file's extension is lowered before the lookup, so IMG.JPG
         * matches.
         */
        private val EXTENSIONS = setOf("jpg", "jpeg", "png", "webp", "bmp", "gif", "heic")

        /** The photos under Pictures and DCIM (hidden folders such as .thumbnails left out), newest first. */
        @JvmStatic
        fun listImages(): List<File> {
            val found = ArrayList<File>()
            val dirs = arrayOf(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            )
            for (dir in dirs) {
                // onEnter keeps the walk out of any folder whose name starts with a dot, so
                // nothing beneath such a folder is visited.
                dir.walkTopDown().onEnter { !it.name.startsWith(".") }.filter { it.isFile && it.extension.lowercase() in EXTENSIONS }.forEach { found.add(it) }
            }
            // Newest first matters for grouping: a group's key is its first photo, so the key is
            // the newest photo in that group.
            return found.sortedByDescending { it.lastModified() }
        }

        /**
         * The photo at [path] as grey levels (0..255), row by row, decoded at a short side of 256 to
         * 511 pixels (or its own, when smaller): width, height, levels; null when it cannot be decoded.
         */
        @JvmStatic
        fun greyPixels(path: String): Triple<Int, Int, IntArray>? {
            val bounds = BitmapFactory.Options()
            bounds.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, bounds)
            var sample = 1
            // Doubles the sample while halving once more would still leave both sides at 256 or
            // more. A 4000x3000 photo stops at 8 and decodes near 500x375.
            while (bounds.outWidth / (sample * 2) >= 256 && bounds.outHeight / (sample * 2) >= 256) sample *= 2
            val options = BitmapFactory.Options()
            options.inSampleSize = sample
            val bitmap: Bitmap = BitmapFactory.decodeFile(path, options) ?: return null
            val w = bitmap.width
            val h = bitmap.height
            val pixels = IntArray(w * h)
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
            bitmap.recycle()
            for (i in pixels.indices) {
                val p = pixels[i]
                // The weights 299, 587 and 114 sum to 1000, so pure white stays 255. The alpha
                // byte is ignored.
                pixels[i] = (((p shr 16) and 0xFF) * 299 + ((p shr 8) and 0xFF) * 587 + (p and 0xFF) * 114) / 1000
            }
            return Triple(w, h, pixels)
        }

        /** The photo at [path] as 8x8 grey levels, each the mean of its block; null when it cannot be decoded. */
        @JvmStatic
        fun greyGrid(path: String): IntArray? {
            val (w, h, grey) = greyPixels(path) ?: return null
            // With at least 8 pixels each way, every block gets a pixel, so no count below is
            // zero.
            if (w < 8 || h < 8) return null
            val sums = LongArray(64)
            val counts = IntArray(64)
            for (y in 0 until h) {
                for (x in 0 until w) {
                    // Row band times 8, plus column band. In a 10x10 image, pixel x 9, y 5 lands
                    // in cell 4 * 8 + 7 = 39.
                    val cell = y * 8 / h * 8 + x * 8 / w
                    sums[cell] += grey[y * w + x].toLong()
                    counts[cell]++
                }
            }
            return IntArray(64) { (sums[it] / counts[it]).toInt() }
        }

        /** The 64-bit average hash: bit i is set when block i is brighter than the mean of all. */
        @JvmStatic
        fun averageHash(path: String): Long? {
            val grid = greyGrid(path) ?: return null
            // Only blocks strictly above the mean set a bit, so a flat grey image hashes to 0.
            val mean = grid.sum() / 64.0
            var hash = 0L
            for (i in 0 until 64) if (grid[i] > mean) hash = hash or (1L shl i)
            return hash
        }

        /** How alike two hashes are, in percent of the bits they share. */
        @JvmStatic
        fun score(a: Long, b: Long): Int = (64 - java.lang.Long.bitCount(a xor b)) * 100 / 64
    }

    /** Whether the search is still going. */
    fun isStarted(): Boolean = pending

    /** Stops the search; [reason] runs once, after the worker thread has ended. */
    fun cancel(reason: () -> Unit) = stopThen(reason)

    /** Hashes each photo, hands every group of two or more to [listener], then runs [done]. */
    fun scanImages(context: Context, listener: ImageFoundListener, done: () -> Any?) {
        try {
            val groups = ArrayList<Pair<Long, ArrayList<FileGroupItem>>>()
            for (file in listImages()) {
                if (cancelled) break
                if (!TimeFilterPopup.matches(timeFilter, file.lastModified())) continue
                val hash = try {
                    averageHash(file.path)
                } catch (e: Throwable) {
                    AnalyticsLogger.logError(e)
                    null
                } ?: continue
                // Only the first group that qualifies is used, and always against its key hash.
                // With similarity 90, hashes 6 bits apart score 58 * 100 / 64 = 90 and join.
                val group = groups.firstOrNull { score(it.first, hash) >= similarity }
                val item = FileGroupItem(file.path, file.length(), file.lastModified(),
                    mapOf("score" to "${score(group?.first ?: hash, hash)}%"))
                if (group == null) groups.add(hash to arrayListOf(item)) else group.second.add(item)
            }
            // A stopped search still hands on the groups it has made.
            for (group in groups) if (group.second.size > 1) listener(group.second)
        } finally {
            pending = false
            done()
            thread = null
        }
    }
}
