package com.google.android.material.internal;

/** The checkable group a do__2 listener reports to. */
public final class if__2 {
}
