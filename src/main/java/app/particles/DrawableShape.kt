package app.particles

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable

/**
 * Represents a [Drawable] particle shape
 *
 * @param drawable The particle drawable
 * @param tint Whether the color of the paint should be applied to the [drawable]
 */
public data class DrawableShape(
    private val drawable: Drawable,
    private val tint: Boolean = true
) : Shape {

    /**
     * Height over width. When only one dimension is known the ratio is 0, so the drawn height is
     * zero.
     */
    private val aspectRatio: Float = if (drawable.intrinsicHeight == -1 && drawable.intrinsicWidth == -1) {
        // Neither dimension is known: default to a square shape
        1f
    } else if (drawable.intrinsicHeight == -1 || drawable.intrinsicWidth == -1) {
        // Only one dimension is known, so no ratio can be derived
        0f
    } else {
        drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth
    }

    override fun draw(canvas: Canvas, paint: Paint, size: Float) {
        if (tint) {
            // SRC_IN keeps the drawable's shape but fills it entirely with the paint color.
            drawable.setColorFilter(paint.color, PorterDuff.Mode.SRC_IN)
        } else {
            drawable.alpha = paint.alpha
        }

        val width = size.toInt()
        val height = (aspectRatio * size).toInt()
        // Centers vertically in the size square. For example, size 20 and ratio 0.5 give height 10
        // and offset 5.
        val halfOffset = ((size - height).toFloat() / 2).toInt()

        drawable.setBounds(0, halfOffset, width, height + halfOffset)
        drawable.draw(canvas)
    }
}
