package com.google.android.material.internal;

/** The checkable group a GroupCheckedListener reports to. */
public final class CheckableItemGroup {
}
