/*
 * Adapts a subclass-supplied java.util.Random to kotlin.random.Random, forwarding each overridden
 * call to delegate.
 */
package app.random

import kotlin.random.Random

/**
 * 委托式随机生成器。
 */
abstract class DelegatingRandom : Random() {

    /**
     * 委托。
     */
    abstract val delegate: java.util.Random

    /**
     * Keeps the top bitCount bits of one nextInt: 8 shifts right by 24, giving 0..255; for 0 the
     * mask (-0 shr 31) is zero, so the result is 0.
     */
    final override fun nextBits(bitCount: Int): Int =
        (delegate.nextInt().ushr(32 - bitCount)) and (-bitCount).shr(31)

    final override fun nextInt(): Int = delegate.nextInt()

    final override fun nextInt(until: Int): Int = delegate.nextInt(until)

    final override fun nextBoolean(): Boolean = delegate.nextBoolean()

    final override fun nextBytes(array: ByteArray): ByteArray = array.also { delegate.nextBytes(it) }

    final override fun nextDouble(): Double = delegate.nextDouble()

    final override fun nextFloat(): Float = delegate.nextFloat()

    final override fun nextLong(): Long = delegate.nextLong()

}
