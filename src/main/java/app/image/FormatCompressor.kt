package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.compress.compressFile
import app.compress.detectFormat
import app.compress.saveBitmap
import java.io.File

class FormatCompressor(val format: Bitmap.CompressFormat) : ImageCompressor {

    override fun compress(imageFile: File): File {
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        val storedImage = saveBitmap(imageFile, bitmap)
        return compressFile(imageFile, storedImage, format)
    }

    /**
     * Counts the file as done when its detected format already equals the target format, whatever
     * its size.
     */
    override fun isCompressed(imageFile: File): Boolean {
        return format == detectFormat(imageFile)
    }
}
