package com.google.android.material.internal;

/** A checkable item; do__2 listens to its checked changes. */
public interface try__2<T> {

    interface do__2<C> {
    }
}
