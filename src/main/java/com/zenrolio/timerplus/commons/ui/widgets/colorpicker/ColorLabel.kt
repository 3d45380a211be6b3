/*
 * Draws a circular color swatch: a stroke ring with a filled disc inside it, centered in the view
 * and sized to the smaller padded dimension. The fill comes from android:color (black by default)
 * and can be changed through color. The ring's width and color come from attributes and default to
 * zero and transparent. Measuring is final and is driven by minSize, which subclasses override to
 * change the preferred size.
 */
package com.zenrolio.timerplus.commons.ui.widgets.colorpicker

import app.util.MiscUtils
import com.zenrolio.timerplus.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

open class ColorLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val innerBounds = RectF()
    private val outerBounds = RectF()

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ColorLabel, 0, 0)
        fillPaint.color = attributes.getColor(R.styleable.ColorLabel_android_color, Color.BLACK)
        strokePaint.strokeWidth = attributes.getDimension(R.styleable
            .ColorLabel_color_label_strokeWidth, 0f)
        strokePaint.color =
            attributes.getColor(R.styleable.ColorLabel_color_label_strokeColor, Color.TRANSPARENT)
        attributes.recycle()
    }

    /**
     * Setting the color writes straight into the fill paint and redraws.
     */
    var color: Int
        get() = fillPaint.color
        set(value) {
            fillPaint.color = value
            invalidate()
        }

    /**
     * Read by onMeasure; subclasses override it to change the requested size.
     */
    open val minSize: Int = MiscUtils.dpToPx(22, 1)

    /**
     * Returns the fill paint itself, so subclasses draw with the same current color.
     */
    val paint: Paint
        get() = fillPaint

    override fun onDraw(canvas: Canvas) {
        // Side of the square the circles fit in. For example, a 100×60 view with no padding gives
        // 60, and the square is offset to (20,0). A stroke of 4 insets it by 2, giving a ring
        // radius of 28; the extra inset of 4 leaves a fill width of 48, so the disc radius is 24.
        val canvasSize =
            min(width - (paddingLeft + paddingRight), height - (paddingTop + paddingBottom)).toFloat()
        outerBounds.apply {
            right = canvasSize
            bottom = canvasSize
        }
        val strokeWidth = strokePaint.strokeWidth
        outerBounds.offsetTo(
            (width - canvasSize) * 0.5f,
            (height - canvasSize) * 0.5f
        )
        // A stroke is centered on its path, so insetting by half its width keeps the ring inside
        // the square.
        outerBounds.inset(0.5f * strokeWidth, 0.5f * strokeWidth)
        canvas.drawCircle(0.5f * width, 0.5f * height, 0.5f * outerBounds.width(), strokePaint)
        innerBounds.set(outerBounds)
        innerBounds.inset(strokeWidth, strokeWidth)
        canvas.drawCircle(0.5f * width, 0.5f * height, 0.5f * innerBounds.width(), fillPaint)
        // offsetTo leaves left and top set. Clearing both rectangles lets the next draw's
        // right=canvasSize mean a width of canvasSize again.
        innerBounds.setEmpty()
        outerBounds.setEmpty()
    }

    /**
     * resolveSize returns the exact spec size when it is EXACTLY, the smaller of minSize and the
     * limit when it is AT_MOST, and minSize when it is UNSPECIFIED.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(minSize, widthMeasureSpec),
            resolveSize(minSize, heightMeasureSpec)
        )
    }
}
