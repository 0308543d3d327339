/*
 * Re-encodes an image file in one fixed bitmap format, applying the rotation found by
 * determineImageRotation before overwriting the same file.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import id.zelory.compressor.compressFormat
import id.zelory.compressor.determineImageRotation
import id.zelory.compressor.overWrite
import java.io.File

class FormatCompressor(val format: Bitmap.CompressFormat) : ImageCompressor {

    override fun compress(imageFile: File): File {
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        val storedImage = determineImageRotation(imageFile, bitmap)
        return overWrite(imageFile, storedImage, format)
    }

    override fun isCompressed(imageFile: File): Boolean {
        // A file already encoded in the target format counts as done, so callers can skip
        // re-encoding it.
        return format == imageFile.compressFormat()
    }
}
