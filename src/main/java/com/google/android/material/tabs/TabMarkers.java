/*
 * Holds a marker interface with no methods; the private constructor keeps the holder itself from
 * being instantiated.
 */
package com.google.android.material.tabs;

/** Holder of the marker interface that MenuClickDispatcher implements. */
public final class TabMarkers {
    private TabMarkers() {
    }

    /** A marker with no methods. */
    public interface Marker {
    }
}
