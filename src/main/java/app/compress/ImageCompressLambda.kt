package app.compress

import android.content.Context
import app.image.ImageCompressBuilder
import java.io.File

suspend fun compressImage(
    context: Context,
    imageFile: File,
    init: ImageCompressBuilder.() -> Unit
): File {
    val builder = ImageCompressBuilder()
    builder.init()

    val dir = "${context.cacheDir.path}${File.separator}compressor${File.separator}"
    var result = File("${dir}${imageFile.name}")
    // Steps work on a copy under cacheDir/compressor/, so the input file stays out of the chain.
    imageFile.copyTo(result, true)

    // Each step keeps compressing until its own condition holds.
    for (step in builder.steps) {
        // Exits only once isCompressed holds for the current result.
        while (!step.isCompressed(result)) {
            result = step.compress(result)
        }
    }

    return result
}

/** [compressImage] of [imageFile] with the steps [block] adds, as a suspend block for withContext. */
class ImageCompressLambda(
    private val block: (ImageCompressBuilder) -> Unit,
    private val context: Context,
    private val imageFile: File,
    completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Any? {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Any? =
        compressImage(context, imageFile) { block(this) }
}
