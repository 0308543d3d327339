/*
 * Neither interface declares methods; both serve only as types that other classes implement or
 * refer to.
 */
package com.google.android.material.internal;

/** A checkable item; GroupCheckedListener listens to its checked changes. */
public interface CheckableItem<T> {

    interface OnCheckedChangeListener<C> {
    }
}
