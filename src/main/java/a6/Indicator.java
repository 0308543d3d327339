/*
 * A plain mutable holder with public fields for the indicator's look and current selection; only
 * the animation type has a getter.
 */
package a6;

import com.rd.animation.type.AnimationType;

/** The page indicator's settings and selection, as IndicatorDrawer reads them. */
public final class Indicator {
    public float radius;
    public int strokeWidth;
    public float scaleFactor;
    public int selectedColor;
    public int unselectedColor;
    public int selectedPosition;
    public AnimationType animationType;

    public AnimationType getAnimationType() {
        return animationType;
    }
}
