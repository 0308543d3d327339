/*
 * Compresses one photo by running ImageCompressLambda, built from a CompressOptionsBlock of
 * quality, maximum width and maximum height, as the block of withContext on the IO dispatcher. It
 * blocks until that block returns the output file. Sources are drawn with native graphics and
 * saved as JPEG or PNG. Results are checked by decoding only their bounds and by comparing file
 * lengths and locations.
 */
package net.sollelor.cleankit.compress

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import app.compress.ImageCompressLambda
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import net.sollelor.cleankit.ui.activity.cleanup.CompressOptionsBlock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/** The compression steps of one photo: quality, then size, then JPEG (CompressOptionsBlock through ImageCompressLambda). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoCompressTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun photo(name: String, width: Int, height: Int, format: Bitmap.CompressFormat): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Stripes and a gradient, so the encoders have detail to keep.
        for (y in 0 until height step 4) for (x in 0 until width step 4) {
            // Red ramps with x and green with y, while blue alternates between 40 and 220 in
            // 8-pixel squares; at x = 1000 of 2000, red is 1000 × 255 / 2000 = 127 after integer
            // division.
            val c = Color.rgb((x * 255 / width), (y * 255 / height), if ((x / 8 + y / 8) % 2 == 0) 40 else 220)
            bitmap.setPixel(x, y, c)
        }
        val file = File(context.filesDir, name)
        file.outputStream().use { bitmap.compress(format, 95, it) }
        return file
    }

    /**
     * The cast throws if the block returns anything other than a File.
     */
    private fun compress(file: File, quality: Int, maxWidth: Int, maxHeight: Int): File = runBlocking {
        withContext(Dispatchers.IO, ImageCompressLambda(CompressOptionsBlock(quality, maxWidth, maxHeight), context, file, null)) as File
    }

    /**
     * inJustDecodeBounds fills outWidth, outHeight and outMimeType without decoding pixels; apply
     * returns the options themselves.
     */
    private fun bounds(file: File) = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, this)
    }

    @Test
    fun jpegAtQuality50AndHalfSizeComesOutSmallerWithinBounds() {
        val source = photo("big.jpg", 2000, 1500, Bitmap.CompressFormat.JPEG)
        val before = source.length()

        // Limits of exactly half keep the 4:3 ratio, so both sides must come out at the limit.
        val result = compress(source, 50, 1000, 750)

        val size = bounds(result)
        assertEquals(1000, size.outWidth)
        assertEquals(750, size.outHeight)
        assertTrue("${result.length()} < $before", result.length() < before)
        // The steps work on a copy in the cache: the photo itself is untouched.
        assertEquals(before, source.length())
        assertTrue(result.absolutePath.startsWith(context.cacheDir.absolutePath))
    }

    @Test
    fun pngEndsAsJpegAndKeepsASizeWithinTheLimit() {
        val source = photo("shot.png", 400, 300, Bitmap.CompressFormat.PNG)

        // The limits equal the source size, so only the format has to change.
        val result = compress(source, 80, 400, 300)

        assertTrue(result.name, result.name.endsWith(".jpg"))
        val size = bounds(result)
        assertEquals("image/jpeg", size.outMimeType)
        assertEquals(400, size.outWidth)
        assertEquals(300, size.outHeight)
        assertTrue(source.exists())
    }
}
