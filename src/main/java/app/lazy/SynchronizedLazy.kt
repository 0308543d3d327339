/*
 * Provides a lazily computed value using double-checked locking. A volatile read returns a stored
 * value without locking. Otherwise the instance's own monitor is taken, the field is re-checked,
 * and the initializer runs at most once while that monitor is held.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lazy

import app.common.LazyMarker.UNINITIALIZED_VALUE
import java.io.Serializable
import kotlin.InitializedLazyImpl

/**
 * [Lazy]のインスタンスを表す同期ロックのあるラッパー。
 *
 * @property [initializer] 値の初期化に使用される[Function0]
 */
class SynchronizedLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE
    private val lock = this

    override val value: T
        get() {
            val _value1 = _value
            if (_value1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _value1 as T
            }

            // The lock is the instance itself, so outside code synchronizing on this object
            // contends with initialization.
            return synchronized(lock) {
                val _value2 = _value
                if (_value2 !== UNINITIALIZED_VALUE) {
                    @Suppress("UNCHECKED_CAST") (_value2 as T)
                } else {
                    // If the initializer throws, the value stays at the marker and the initializer
                    // is kept, so the next read retries.
                    val typedValue = initializer!!.invoke()
                    _value = typedValue
                    // Clearing happens only after the value is stored, so the re-check above
                    // always sees the value before the initializer can be null.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    override fun toString(): String =
        if (_value !== UNINITIALIZED_VALUE) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = InitializedLazyImpl(value)
}
