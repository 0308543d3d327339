// Stands for PageIndicatorView (com.rd), which no registry serves: a row of page dots with one
// selected, drawn by the app's b6.IndicatorDrawer. Members: the selection the app sets and the
// dot count.
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import a6.Indicator;
import b6.IndicatorDrawer;
import com.rd.animation.type.AnimationType;

public class PageIndicatorView extends View {
    private final Indicator indicator = new Indicator();
    private final IndicatorDrawer drawer = new IndicatorDrawer(indicator);
    private final float spacing;
    private int count = 3;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    /**
     * Ignores the indicator attributes in attrs; the library reads count, radius, padding, colours
     * and animation type from them, while here these values are fixed.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        indicator.radius = 6 * density;
        indicator.strokeWidth = Math.max(1, Math.round(density));
        indicator.scaleFactor = 1f;
        indicator.selectedColor = 0xFF3F51B5;
        indicator.unselectedColor = 0xFF9E9E9E;
        indicator.animationType = AnimationType.FILL;
        spacing = 8 * density;
    }

    /**
     * Takes the position as given and redraws at once; the library clamps it into the dot range
     * and animates the change.
     */
    public void setSelection(int position) {
        indicator.selectedPosition = position;
        invalidate();
    }

    public int getSelection() {
        return indicator.selectedPosition;
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int diameter = Math.round(2 * indicator.radius) + 2 * indicator.strokeWidth;
        int width = count * diameter + Math.max(0, count - 1) * Math.round(spacing);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(diameter + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = 2 * indicator.radius + 2 * indicator.strokeWidth + Math.round(spacing);
        for (int i = 0; i < count; i++) {
            drawer.lastSelectedPosition = i;
            drawer.centerX = Math.round(getPaddingLeft() + indicator.strokeWidth + indicator.radius + i * step);
            drawer.centerY = Math.round(getPaddingTop() + indicator.strokeWidth + indicator.radius);
            drawer.draw(canvas, i != indicator.selectedPosition);
        }
    }
}
