/*
 * Draws each particle as an oval inscribed in a size-by-size square at the canvas origin.
 */
package app.particles

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

public object OvalShape : Shape {

    private val rect = RectF()

    override fun draw(canvas: Canvas, paint: Paint, size: Float) {
        rect.set(0f, 0f, size, size)

        canvas.drawOval(rect, paint)
    }
}
