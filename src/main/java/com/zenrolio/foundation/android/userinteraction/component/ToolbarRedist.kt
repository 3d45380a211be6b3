/*
 * Extends MaterialToolbar so that, while its shadow flag is on, it draws a thin stroke in the
 * redist_stroke color along its bottom edge. While the flag is off, it draws no stroke and sets
 * elevation to 0. The init block reads the flag and stroke width from the ToolbarRedist styleable.
 * setShadowVisibility later switches the stroke and the elevation together, restoring the
 * elevation captured during construction.
 */
package com.zenrolio.foundation.android.userinteraction.component

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.zenrolio.timerplus.R
import com.google.android.material.appbar.MaterialToolbar

class ToolbarRedist @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.toolbarStyle
) : MaterialToolbar(context, attrs, defStyleAttr) {
    /**
     * The paint initializer on the next line reads this at once, so the color is resolved during
     * construction.
     */
    private val strokeColor by lazy { ContextCompat.getColor(context, R.color.redist_stroke) }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = strokeColor }

    private val strokeWidth: Float
    private var shadowVisible: Boolean = true
    private var defaultElevation: Float = elevation

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolbarRedist, defStyleAttr, 0)
        shadowVisible = typedArray.getBoolean(R.styleable.ToolbarRedist_toolbarShadowVisible, true)
        // The default is half the system density, rounded down: density 3.0 gives 1 px, while
        // density 1.0 gives 0 px and no visible stroke.
        strokeWidth = typedArray.getDimensionPixelSize(
            R.styleable.ToolbarRedist_toolbarStrokeWidth,
            Resources.getSystem().displayMetrics.density.times(.5f).toInt()
        ).toFloat()
        // Captured after the style has set elevation and before it is zeroed, so it can be
        // restored later.
        defaultElevation = elevation
        if (!shadowVisible)
            elevation = 0F
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (shadowVisible) {
            // Fills the bottom strip; with a height of 56 and a strokeWidth of 2, it covers y from
            // 54 to 56 across the full width.
            canvas.drawRect(
                0f,
                (height - strokeWidth),
                width.toFloat(),
                height.toFloat(),
                strokePaint
            )
        }
    }

    fun setShadowVisibility(isVisible: Boolean) {
        // Does nothing when the state is unchanged; otherwise it updates the elevation and calls
        // invalidate so onDraw adds or drops the stroke.
        if (shadowVisible != isVisible) {
            shadowVisible = isVisible
            elevation = if (isVisible) defaultElevation else 0f
            invalidate()
        }
    }
}
