/*
 * Draws one indicator dot as a circle at centerX, centerY, taking radius, colors, stroke width,
 * scale factor and animation type from the Indicator held by fillAnimationDrawer. Callers set
 * lastSelectedPosition and the center fields before calling draw. The constructor builds a single
 * fill-style, anti-aliased Paint and hands that same instance to every drawer.
 */
package b6;

import android.graphics.Canvas;
import android.graphics.Paint;

import a6.Indicator;
import c6.BackgroundDrawer;
import c6.BaseDrawer;
import c6.ColorDrawer;
import c6.DropSwapDrawer;
import c6.ScaleDrawer;
import c6.SlideDrawer;
import c6.StrokeDrawer;
import c6.WormDrawer;

import com.rd.animation.type.AnimationType;

public final class IndicatorDrawer {
    public final BaseDrawer fillAnimationDrawer;
    public final ScaleDrawer scaleDrawer;
    public final WormDrawer wormDrawer;
    public final SlideDrawer slideDrawer;
    public final ScaleDrawer scaleDownDrawer;
    public final ColorDrawer colorDrawer;
    public final StrokeDrawer strokeDrawer;
    public final DropSwapDrawer dropDrawer;
    public final DropSwapDrawer swapDrawer;
    public final BackgroundDrawer paintBackground;

    /**
     * Dot index compared with indicator.selectedPosition in draw to choose the selected or
     * unselected color.
     */
    public int lastSelectedPosition;
    /**
     * Circle center in canvas pixels, copied into locals once at the start of draw.
     */
    public int centerX;
    public int centerY;

    public IndicatorDrawer(Indicator indicator) {
        // This one Paint object is passed to each of the ten drawers built below.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        fillAnimationDrawer = new BaseDrawer(paint, indicator);
        scaleDrawer = new ScaleDrawer(paint, indicator);
        wormDrawer = new WormDrawer(paint, indicator);
        slideDrawer = new SlideDrawer(paint, indicator);
        scaleDownDrawer = new ScaleDrawer(paint, indicator);
        colorDrawer = new ColorDrawer(paint, indicator);
        strokeDrawer = new StrokeDrawer(paint, indicator);
        dropDrawer = new DropSwapDrawer(paint, indicator);
        swapDrawer = new DropSwapDrawer(paint, indicator);
        paintBackground = new BackgroundDrawer(paint, indicator);
    }

    public final void draw(Canvas canvas, boolean showIdle) {
        if (scaleDrawer != null) {
            int position = lastSelectedPosition;
            int centerX = this.centerX;
            int centerY = this.centerY;

            BaseDrawer fill = fillAnimationDrawer;
            Indicator indicator = (Indicator) fill.indicator;
            float radius = indicator.radius;
            int strokeWidth = indicator.strokeWidth;
            float scaleFactor = indicator.scaleFactor;
            int selectedColor = indicator.selectedColor;
            int unselectedColor = indicator.unselectedColor;
            int selectedPosition = indicator.selectedPosition;

            AnimationType type = indicator.getAnimationType();
            // SCALE resizes a dot that is not idle, and SCALE_DOWN resizes an idle one; for
            // example, radius 6 with scaleFactor 0.7 is drawn at 4.2.
            if (type == AnimationType.SCALE && !showIdle
                    || type == AnimationType.SCALE_DOWN && showIdle) {

                radius *= scaleFactor;
            }

            int color = position != selectedPosition ? unselectedColor : selectedColor;
            Paint paint;
            // Under FILL an unselected dot is drawn with the stroke paint set to the indicator's
            // stroke width; every other case uses the fill paint.
            if (type == AnimationType.FILL && position != selectedPosition) {
                paint = fill.strokePaint;
                paint.setStrokeWidth(strokeWidth);
            } else {
                paint = (Paint) fill.paint;
            }
            // The color is set on the chosen Paint on each call, so a previous dot's color never
            // carries over.
            paint.setColor(color);

            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }
}
