/*
 * Steps are kept in an ArrayList, so adding the same step twice makes it run twice.
 */
package app.image

/** The steps of one compression, in the order they run. */
class ImageCompressBuilder {
    val steps = ArrayList<ImageCompressor>()

    /** Adds [step] after the steps already added. */
    fun compress(step: ImageCompressor) {
        steps.add(step)
    }
}
