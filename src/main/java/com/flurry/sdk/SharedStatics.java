/*
 * Groups unrelated static helpers. The coroutine constant and unboxState forward to
 * kotlinx.coroutines JobSupportKt, and hashOf forwards to Objects.hashCode, so the only state here
 * is the mutable click time.
 */
package com.flurry.sdk;

import java.util.Objects;

import kotlinx.coroutines.JobSupportKt;

/**
 * Statics kept together: the time of the last accepted click, a null-safe hash,
 * and two coroutine-state helpers handed on to kotlinx.coroutines.
 */
public final class SharedStatics {
    /** Time (System.currentTimeMillis) of the last accepted click. */
    public static long lastClickTime;

    /** The state a coroutine reports while it waits for its children to complete. */
    public static final Object COMPLETING_WAITING_CHILDREN = JobSupportKt.COMPLETING_WAITING_CHILDREN;

    /**
     * Private, so the holder itself is never instantiated.
     */
    private SharedStatics() {
    }

    public static int hashOf(Object value) {
        // Objects.hashCode gives 0 for null and value.hashCode() otherwise, so callers need no
        // null check.
        return Objects.hashCode(value);
    }

    /** The final value of a coroutine state, unwrapped when it is boxed. */
    public static Object unboxState(Object state) {
        return JobSupportKt.unboxState(state);
    }
}
