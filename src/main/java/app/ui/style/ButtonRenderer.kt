/*
 * Holds a ChartStyle and its ButtonLayoutManager, and offers a helper that draws text centered in
 * a box.
 */
package app.ui.style

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

internal class ButtonRenderer(
    val params: ChartStyle,
    val layoutManager: ButtonLayoutManager,

    ) {

    companion object {

        fun drawCenteredText(canvas: Canvas, text: String, bounds: RectF, paint: Paint) {
            val centerY = bounds.centerY()
            val ascent = paint.ascent()
            val descent = paint.descent()
            // Baseline centering: centerY 50, ascent -30 and descent 8 give y 61.
            val y = centerY - (ascent + descent) / 2
            canvas.drawText(text, bounds.centerX(), y, paint)
        }

    }

}
