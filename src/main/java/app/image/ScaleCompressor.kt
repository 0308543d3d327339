/*
 * Downsamples an image file so it fits within maxWidth by maxHeight, fixes its rotation and
 * overwrites it. isCompressed checks the stored dimensions against the same bounds without
 * decoding any pixels.
 */
package app.image

import android.graphics.BitmapFactory
import id.zelory.compressor.calculateInSampleSize
import id.zelory.compressor.decodeSampledBitmapFromFile
import id.zelory.compressor.determineImageRotation
import id.zelory.compressor.overWrite
import java.io.File

class ScaleCompressor(val maxWidth: Int, val maxHeight: Int) : ImageCompressor {

    override fun compress(imageFile: File): File {
        val scaleBitmap = decodeSampledBitmapFromFile(imageFile, maxWidth, maxHeight)
        val storedImage = determineImageRotation(imageFile, scaleBitmap)
        return overWrite(imageFile, storedImage)
    }

    override fun isCompressed(imageFile: File): Boolean {
        // With inJustDecodeBounds set, decodeFile only fills the options with the image size and
        // returns no bitmap.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, options)
        val inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight)
        // A sample size of 1 or less means the image needs no further reduction to meet the
        // bounds.
        return inSampleSize <= 1
    }
}
