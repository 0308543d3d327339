/*
 * Ties a CheckableItemGroup to the checked-change listener type. It only stores the group and
 * reacts to nothing, because the listener interface declares no methods.
 */
package com.google.android.material.internal;

public final class GroupCheckedListener implements CheckableItem.OnCheckedChangeListener<CheckableItem<Object>> {
    /**
     * Holds the delegate given at construction; it is never replaced.
     */
    public final CheckableItemGroup group;

    public GroupCheckedListener(CheckableItemGroup delegate) {
        group = delegate;
    }
}
