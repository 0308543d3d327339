/*
 * Exposes only the raw storage of a queue; the code that uses it does all reading, writing and
 * index wrapping itself.
 */
package kotlinx.coroutines.internal

/**
 * Ring buffer whose users read and move its slots directly: [elements] holds the elements (its
 * length a power of two), [head] is the head index and [tail] the tail index.
 */
class ArrayQueue<T : Any> {
    @JvmField
    var elements: Array<Any?> = arrayOfNulls(16)

    @JvmField
    var head: Int = 0

    @JvmField
    var tail: Int = 0
}
