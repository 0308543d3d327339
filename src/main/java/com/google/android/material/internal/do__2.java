package com.google.android.material.internal;

public final class do__2 implements try__2.do__2<try__2<Object>> {
    /**
     * Holds the delegate given at construction; it is never replaced.
     */
    public final if__2 do__5;

    public do__2(if__2 delegate) {
        do__5 = delegate;
    }
}
