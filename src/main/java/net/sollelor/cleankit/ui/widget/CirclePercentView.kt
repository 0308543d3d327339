/*
 * Draws a progress ring: first a full grey track, then, over it, a coloured arc that starts at
 * twelve o'clock and sweeps percent times 3.6 degrees.
 */
package net.sollelor.cleankit.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring filled clockwise from the top to [percent] (0 to 100). */
class CirclePercentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var percent = 0f
        set(value) {
            // Clamped, so 150 is stored as 100 and -5 as 0.
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val oval = RectF()

    override fun onDraw(canvas: Canvas) {
        // Example: a 200 by 300 view gets a stroke of 20, and the oval is inset by half of it (10)
        // on each side so the stroke stays inside the view.
        val stroke = minOf(width, height) / 10f
        paint.strokeWidth = stroke
        oval.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        paint.color = Color.LTGRAY
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.rgb(0x2e, 0x7d, 0xf6)
        // At 25 percent the arc sweeps 90 degrees, from -90 (the top) to 0 (three o'clock).
        canvas.drawArc(oval, -90f, percent * 3.6f, false, paint)
    }
}
