/*
 * Re-encodes an image at a fixed quality with rotation applied, then marks this instance as done.
 */
package app.image

import android.graphics.BitmapFactory
import id.zelory.compressor.determineImageRotation
import id.zelory.compressor.overWrite
import java.io.File

class SingleCompressor(val quality: Int) : ImageCompressor {
    var compressed = false

    override fun compress(imageFile: File): File {
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        val storedImage = determineImageRotation(imageFile, bitmap)
        val compressFile = overWrite(imageFile, storedImage, quality = quality)
        compressed = true
        return compressFile
    }

    override fun isCompressed(imageFile: File): Boolean {
        // The file argument is ignored: after any one compress call, every file reports as
        // compressed.
        return compressed
    }
}
