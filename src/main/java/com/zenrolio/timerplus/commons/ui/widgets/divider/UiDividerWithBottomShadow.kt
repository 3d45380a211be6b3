/*
 * Draws a horizontal divider: a solid bar as thick as the stroke width along the top edge, with a
 * shadow drawable painted just below it. A theme boolean, read once and cached, picks between two
 * sets of stroke width, stroke color and shadow drawable, and the computed getters send every read
 * through that flag. onMeasure makes the height fit the bar plus the shadow, and onDraw stacks
 * them in that same order.
 */
package com.zenrolio.timerplus.commons.ui.widgets.divider

import com.zenrolio.timerplus.commons.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import theme.ThemeAttributes
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

class UiDividerWithBottomShadow @JvmOverloads constructor(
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
        ContextCompat.getColor(context, R.color.divider_plus)
    }

    private val modernStrokeColor by lazy {
        ContextCompat.getColor(context, R.color.divider_modern)
    }

    private val plusShadowDrawable by lazy {
        // checkNotNull throws IllegalStateException on first access if the resource gives back
        // null.
        checkNotNull(ContextCompat.getDrawable(context, R.drawable.a_line_shadow_plus))
    }

    private val modernShadowDrawable by lazy {
        checkNotNull(ContextCompat.getDrawable(context, R.drawable.a_line_shadow_modern))
    }

    /**
     * The paint color is set once, when the view is built. This initializer reads the lazy flag
     * and color, so it must stay below those delegate declarations, because Kotlin initializes
     * properties in order.
     */
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = strokeColor
    }

    private val shadowDrawable: Drawable
        get() = if (plusEnabled) {
            shadowDrawablePlus
        } else {
            shadowDrawableModern
        }

    private val shadowDrawableModern
        get() = modernShadowDrawable

    private val shadowDrawablePlus
        get() = plusShadowDrawable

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
        canvas.drawRect(0f, 0f, width.toFloat(), strokeWidth, strokePaint)
        // The shadow starts at the rounded stroke width and ends at the rounded sum of shadow
        // height and stroke width. For example, a stroke of 1.5 and a shadow of 4 give a bar from
        // 0 to 1.5 and a shadow from 2 to 6.
        shadowDrawable.setBounds(0, strokeWidth.roundToInt(), width, (shadowDrawable.intrinsicHeight + strokeWidth).roundToInt())
        shadowDrawable.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val suggestedWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // This gives the same total as the draw bounds: 1.5 rounds to 2, plus 4 makes 6.
        // resolveSize may still replace it with the parent's exact size, or with a smaller at-most
        // limit.
        val height = strokeWidth.roundToInt() + shadowDrawable.intrinsicHeight
        setMeasuredDimension(suggestedWidth, resolveSize(height, heightMeasureSpec))
    }
}
