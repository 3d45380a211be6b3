/*
 * Draws a white check mark as two stroked segments scaled to its bounds, fading in as
 * currentPlayTime advances. Setting the time clamps it and invalidates; draw turns it into a
 * fraction of DURATION that scales the alpha last given to setAlpha.
 */
package drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * The check mark a theme preview shows over the selected theme. It is seeked, not run: at
 * [currentPlayTime] 0 nothing shows, at [DURATION] ms the mark is drawn whole.
 */
class ArrowDrawable(context: Context) : Drawable() {
    /**
     * 32 dp in pixels, e.g. 96 at density 3.
     */
    private val size = (32 * context.resources.displayMetrics.density).toInt()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * context.resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        color = 0xFFFFFFFF.toInt()
    }
    private val path = Path()
    private var baseAlpha = 255

    var currentPlayTime: Long = 0
        set(value) {
            // Clamped so the fraction stays within 0..1: 500 becomes 300.
            field = value.coerceIn(0, DURATION)
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        val fraction = currentPlayTime.toFloat() / DURATION
        if (fraction <= 0f) return
        val b = bounds
        // Time 150 with base alpha 255 gives fraction 0.5 and alpha 127.
        paint.alpha = (baseAlpha * fraction).toInt()
        path.reset()
        // Points are fractions of the bounds, so the mark scales with them.
        path.moveTo(b.left + b.width() * 0.2f, b.top + b.height() * 0.5f)
        path.lineTo(b.left + b.width() * 0.42f, b.top + b.height() * 0.72f)
        path.lineTo(b.left + b.width() * 0.8f, b.top + b.height() * 0.3f)
        canvas.drawPath(path, paint)
    }

    override fun getIntrinsicWidth() = size

    override fun getIntrinsicHeight() = size

    override fun setAlpha(alpha: Int) {
        // Kept apart from the paint so draw can scale it without losing it.
        baseAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    companion object {
        const val DURATION = 300L
    }
}
