package com.flurry.sdk;

import java.util.Objects;

import kotlinx.coroutines.JobSupportKt;

/**
 * Statics kept together under this name: the time of the last accepted click, a null-safe hash,
 * and two coroutine-state helpers handed on to kotlinx.coroutines.
 */
public final class f1_2 {
    /** Time (System.currentTimeMillis) of the last accepted click. */
    public static long final__3;

    /** The state a coroutine reports while it waits for its children to complete. */
    public static final Object throw__3 = JobSupportKt.COMPLETING_WAITING_CHILDREN;

    private f1_2() {
    }

    public static int native__3(Object value) {
        return Objects.hashCode(value);
    }

    /** The final value of a coroutine state, unwrapped when it is boxed. */
    public static Object strictfp__3(Object state) {
        return JobSupportKt.unboxState(state);
    }
}
