package com.google.android.material.tabs;

/** Holder of the marker interface that MenuClickDispatcher implements. */
public final class try__2 {
    private try__2() {
    }

    /** A marker with no methods. */
    public interface if__2 {
    }
}
