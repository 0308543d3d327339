/*
 * compress returns the file produced, which isCompressed can then check.
 */
package app.image

import java.io.File

/** One step of a compression: [compress] runs until [isCompressed] holds. */
interface ImageCompressor {
    fun compress(imageFile: File): File

    fun isCompressed(imageFile: File): Boolean
}
