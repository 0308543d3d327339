/*
 * When applied to an ImageCompressBuilder, adds three steps in order: quality, scaling to the
 * target size, then JPEG output.
 */
package net.sollelor.cleankit.ui.activity.cleanup

import android.graphics.Bitmap
import app.image.ImageCompressBuilder
import app.image.FormatCompressor
import app.image.ScaleCompressor
import app.image.SingleCompressor

/**
 * Configures a compression with the given quality, target size and JPEG output.
 */
internal class CompressOptionsBlock(
    private val quality: Int,
    private val targetWidth: Int,
    private val targetHeight: Int
): (ImageCompressBuilder) -> Unit {
    override fun invoke(controller: ImageCompressBuilder) {
        // Any throwable is swallowed, so a step that throws leaves only the steps added before it
        // on the builder.
        try {
            controller.compress(SingleCompressor(quality))
            controller.compress(ScaleCompressor(targetWidth, targetHeight))
            controller.compress(FormatCompressor(Bitmap.CompressFormat.JPEG))
        } catch (e: Throwable) {
        }
    }
}
