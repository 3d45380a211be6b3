/*
 * Draws a horizontal divider laid out the other way round from the bottom-shadow variant: a shadow
 * drawable at the top edge, then a solid bar that fills whatever height is left below it. The
 * theme flag, read once, picks only the stroke color and the width used for measuring; both looks
 * use the same shadow drawable. onMeasure asks for the shadow height plus the rounded stroke
 * width, while onDraw takes the bar's thickness from the view's actual height.
 */
package com.zenrolio.timerplus.commons.ui.widgets.divider

import com.zenrolio.timerplus.commons.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import theme.ThemeAttributes
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

class UiDividerWithTopShadow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Theme flag choosing the "Plus" look over the "Modern" one
    private val plusEnabled by lazy {
        ThemeAttributes.resolveBoolean(context, R.attr.isPlusTheme)
    }

    private val modernStrokeWidth by lazy {
        context.resources.getDimension(R.dimen.ui_divider_modern_stroke_width)
    }

    private val plusStrokeWidth by lazy {
        context.resources.getDimension(R.dimen.ui_divider_plus_stroke_width)
    }

    private val plusStrokeColor by lazy {
        ContextCompat.getColor(context, R.color.divider_plus_inverted)
    }

    private val modernStrokeColor by lazy {
        ContextCompat.getColor(context, R.color.divider_modern_inverted)
    }

    private val shadowDrawable by lazy {
        checkNotNull(ContextCompat.getDrawable(context, R.drawable.a_top_line_shadow))
    }

    /**
     * The same ordering rule applies here: the lazy delegates above must exist before this
     * initializer reads strokeColor.
     */
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = strokeColor
    }

    private val strokeColor
        get() = if (plusEnabled) {
            strokeColorPlus
        } else {
            strokeColorModern
        }

    private val strokeColorModern
        get() = modernStrokeColor

    private val strokeColorPlus
        get() = plusStrokeColor

    private val strokeWidth
        get() = if (plusEnabled) {
            strokeWidthPlus
        } else {
            strokeWidthModern
        }

    private val strokeWidthModern: Float
        get() = modernStrokeWidth

    private val strokeWidthPlus: Float
        get() = plusStrokeWidth

    override fun onDraw(canvas: Canvas) {
        shadowDrawable.setBounds(0, 0, width, shadowDrawable.intrinsicHeight)
        shadowDrawable.draw(canvas)
        // The bar runs from the shadow's intrinsic height down to the view's bottom, so a view
        // laid out taller than measured gets a thicker bar. With a shadow of 4 and a stroke of
        // 1.5, the measured height is 6 and the bar covers 4 to 6.
        canvas.drawRect(0f, shadowDrawable.intrinsicHeight.toFloat(), width.toFloat(), height.toFloat(), strokePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val suggestedWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val height = strokeWidth.roundToInt() + shadowDrawable.intrinsicHeight
        setMeasuredDimension(suggestedWidth, resolveSize(height, heightMeasureSpec))
    }
}
