package app.compress

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import id.zelory.compressor.compressFormat
import id.zelory.compressor.decodeSampledBitmapFromFile
import id.zelory.compressor.determineImageRotation
import id.zelory.compressor.overWrite
import java.io.File

// The compression steps' file work, handed on to id.zelory:compressor.

/** Writes [bitmap] in [format] at [quality] in place of [imageFile]; the name takes the format's extension. */
fun compressFile(
    imageFile: File,
    bitmap: Bitmap,
    format: Bitmap.CompressFormat = detectFormat(imageFile),
    quality: Int = 100
): File = overWrite(imageFile, bitmap, format, quality)

/** [bitmap] turned upright by [imageFile]'s EXIF orientation. */
fun saveBitmap(imageFile: File, bitmap: Bitmap): Bitmap = determineImageRotation(imageFile, bitmap)

/** [imageFile] decoded with the power-of-two sample size that keeps it at least [maxWidth] x [maxHeight]. */
fun scaleBitmap(imageFile: File, maxWidth: Int, maxHeight: Int): Bitmap =
    decodeSampledBitmapFromFile(imageFile, maxWidth, maxHeight)

fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int =
    id.zelory.compressor.calculateInSampleSize(options, reqWidth, reqHeight)

/** PNG for .png, WEBP for .webp, else JPEG. */
fun detectFormat(imageFile: File): Bitmap.CompressFormat = imageFile.compressFormat()
