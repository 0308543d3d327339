@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.flurry.sdk

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.unboxState

/**
 * Shared statics (not Flurry): the time of the last accepted click, a null-safe hash code, and
 * the completing-state marker and unboxing of kotlinx coroutines.
 */
object f1_2 {
    @JvmField
    var final__3: Long = 0L

    @JvmStatic
    fun native__3(value: Any?): Int = value?.hashCode() ?: 0

    /** Returned by makeCompletingOnce while the coroutine still waits for its children. */
    @JvmField
    val throw__3: Any = COMPLETING_WAITING_CHILDREN

    @JvmStatic
    fun strictfp__3(state: Any?): Any? = state.unboxState()
}
