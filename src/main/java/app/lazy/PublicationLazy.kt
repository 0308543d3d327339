/*
 * Provides a lazily computed value without locking. When a read finds no stored value, it runs the
 * initializer and tries to install the result with a compare-and-set against the uninitialized
 * marker. Only the first successful swap is kept, and losing threads return the stored winner
 * instead of their own result. Serializing the object writes out an already-initialized holder of
 * the value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lazy

import app.common.LazyMarker.UNINITIALIZED_VALUE
import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.InitializedLazyImpl

/**
 * [Lazy]のインスタンスの表現。このクラスには同期ロックはありません。
 *
 * ロックはせずに競合状態でもスレッドセーフ性を維持します。
 * 複数のスレッドで初期化子が実行された場合は、最初に設定された値のみが使用されます。
 *
 * @property [initializer] 値初期化に使用する[Function0]
 */
class PublicationLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    @Volatile
    private var initializer: (() -> T)? = initializer

    // VALUE_UPDATER がフィールド名 "new" で参照する
    @Volatile
    private var new: Any? = UNINITIALIZED_VALUE

    /**
     * Reading value here forces initialization before serialization, so the initializer itself is
     * never written out.
     */
    private fun writeReplace(): Any = InitializedLazyImpl(value)
    override fun isInitialized(): Boolean = new !== UNINITIALIZED_VALUE
    override fun toString(): String =
        if (new !== UNINITIALIZED_VALUE) value.toString() else "Lazy value not initialized yet."


    override val value: T
        /**
         * 遅延初期化された値の現在の値を取得します。
         *
         * `value` インスタンスの現在の値を取得して、それを返します。遅延値が既に初期化されていた場合は、初期化後に作業を行わずに再利用します。
         */
        get() {
            val _v1 = new
            if (_v1 !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            val initializerValue = initializer
            // This is kinda harmless data race. If other threads see that initializer becomes null,
            // then they would observe the value which is initialized
            if (initializerValue != null) {
                val newValue: T = initializerValue.invoke()
                // The swap succeeds only from the marker. For example, if two threads both compute
                // a value, the first to swap wins and the second falls through and returns the
                // winner's value.
                if (VALUE_UPDATER.compareAndSet(this, UNINITIALIZED_VALUE, newValue)) {
                    // Nulling the initializer happens only after the value is stored. A thread
                    // that later sees null skips invoking it and reads the already-set value.
                    initializer = null
                    return newValue
                }
            }
            @Suppress("UNCHECKED_CAST")
            return new as T
        }

    companion object {
        /**
         * The updater finds the field by the literal name "new" through reflection, so renaming
         * that field fails when the class is initialized.
         */
        private val VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            PublicationLazy::class.java, Any::class.java, "new"
        )
    }
}
