package kotlinx.coroutines.internal

/**
 * Ring buffer whose users read and move its slots directly: [do__5] holds the elements (its
 * length a power of two), [if__4] is the head index and [for__4] the tail index.
 */
class ArrayQueue<T : Any> {
    @JvmField
    var do__5: Array<Any?> = arrayOfNulls(16)

    @JvmField
    var if__4: Int = 0

    @JvmField
    var for__4: Int = 0
}
