@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lazy

import kotlin.UnsafeLazyImpl

/**
 * [Lazy]のインスタンスを提供するヘルパーオブジェクト。
 */
object Lazies {
    /**
     * 遅延初期化された値を作成します。
     *
     * [mode] パラメータでスレッドセーフ性を指定できます。初期化は、最初の [Lazy.value] 呼び出し時に行われます。
     *
     * @param mode 使用したいスレッドセーフモード
     * @param initializer 遅延初期化に使用する[Function0]インスタンス
     */
    @JvmStatic
    fun <T> lazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = when (mode) {
        // Locks on every call until initialized, so the initializer runs at most once after a
        // success.
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazy(initializer)
        // The initializer may run more than once concurrently, and the first stored result wins.
        LazyThreadSafetyMode.PUBLICATION -> PublicationLazy(initializer)
        // Has no synchronization, so it is for single-thread access only.
        LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
    }

    /**
     * 遅延初期化された値を作成します。
     *
     * getter関数のスレッドセーフを保証する。初期化は、最初の [Lazy.value] 呼び出し時に行われます。
     *
     * @param initializer 遅延初期化に使用する[Function0]インスタンス
     */
    @JvmStatic
    fun <T> synchronizedLazy(initializer: () -> T): SynchronizedLazy<T> =
        SynchronizedLazy(initializer)
}
