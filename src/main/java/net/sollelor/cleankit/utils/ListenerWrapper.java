/*
 * Meter listener that only stores an IconItem delegate and overrides nothing here.
 */
package net.sollelor.cleankit.utils;

import b8.IconItem;
import meter.Meter;

public final class ListenerWrapper extends Meter.Listener {
   public final IconItem delegate;

    public ListenerWrapper(IconItem delegate) {
        this.delegate = delegate;
    }
}
