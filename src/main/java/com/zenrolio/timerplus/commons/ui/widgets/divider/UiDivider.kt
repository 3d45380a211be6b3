/*
 * Fills its whole bounds with one divider color, with color and preferred thickness chosen by the
 * theme's isPlusTheme flag. The paint is built during construction, so the flag and color are
 * resolved then and stay cached.
 */
package com.zenrolio.timerplus.commons.ui.widgets.divider

import com.zenrolio.timerplus.commons.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import theme.ThemeAttributes

class UiDivider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val usePlusTheme by lazy {
        ThemeAttributes.resolveBoolean(context, R.attr.isPlusTheme)
    }
    private val dividerWidthPlus by lazy {
        context.resources.getDimensionPixelSize(R.dimen.ui_plus_divider_width)
    }
    private val dividerWidthModern by lazy {
        context.resources.getDimensionPixelSize(R.dimen.ui_modern_divider_width)
    }
    private val dividerColorPlus by lazy {
        ContextCompat.getColor(context, R.color.ui_plus_divider_color)
    }
    private val dividerColorModern by lazy {
        ContextCompat.getColor(context, R.color.ui_modern_divider_color)
    }

    /**
     * Declared after the lazy fields, so their delegates already exist when dividerColor is read
     * here.
     */
    private val paint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = dividerColor
        }

    private val dividerColor: Int
        get() = if (usePlusTheme) {
            dividerColorPlus
        } else {
            dividerColorModern
        }

    private val dividerWidth: Int
        get() = if (usePlusTheme) {
            dividerWidthPlus
        } else {
            dividerWidthModern
        }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    /**
     * Thickness is the preferred size on both axes: with wrap_content on both sides the view
     * becomes a dividerWidth square, while a match_parent width and wrap_content height give a
     * full-width line dividerWidth pixels tall.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = resolveSize(dividerWidth, widthMeasureSpec)
        val measuredHeight = resolveSize(dividerWidth, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }
}
