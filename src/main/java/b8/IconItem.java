/*
 * A mutable holder for an item's title, subtitle and icon drawable, all null until assigned.
 */
package b8;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public final class IconItem {
    public String title;
    public String subtitle;
    public Drawable icon;

    public IconItem() {
        new ArrayList<>();
    }
}
