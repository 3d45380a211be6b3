/*
 * Draws an image view with a rectangular border inside its edges, wrapping resource images before
 * showing them and redrawing whenever the border colour changes.
 */
package rounded

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

/**
 * An image view that draws a border in [borderColor] around its image; the image it is given by
 * resource is held as a [RoundedDrawable].
 */
open class RoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Two density-independent pixels, so 6px at density 3.
        strokeWidth = 2 * resources.displayMetrics.density
    }

    var borderColor: Int = Color.TRANSPARENT
        set(value) {
            field = value
            invalidate()
        }

    override fun setImageResource(resId: Int) {
        // A resource that yields no drawable sets null, which clears the image.
        setImageDrawable(ContextCompat.getDrawable(context, resId)?.let(::RoundedDrawable))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A fully transparent colour, the default, draws no border.
        if (Color.alpha(borderColor) != 0) {
            borderPaint.color = borderColor
            // The stroke is centred on its path, so insetting by half keeps it inside the view: a
            // 6px stroke on a 100px view spans 3 to 97.
            val half = borderPaint.strokeWidth / 2
            canvas.drawRect(half, half, width - half, height - half, borderPaint)
        }
    }
}
