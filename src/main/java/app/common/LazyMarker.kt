/*
 * A fresh Any equals only itself, so null stays a real value.
 */
package app.common

object LazyMarker {
    /** Held by a lazy value until its initializer has run. */
    @JvmField
    val UNINITIALIZED_VALUE: Any = Any()
}
