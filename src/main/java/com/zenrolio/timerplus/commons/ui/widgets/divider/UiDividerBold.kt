/*
 * Draws a two-tone divider, with a dark band over the top half and a light band below it, using
 * colors and thickness picked by the theme's isPlusTheme flag. Both paints are built during
 * construction, so the flag, the colors and the half thickness are resolved then and reused by
 * onDraw and onMeasure.
 */
package com.zenrolio.timerplus.commons.ui.widgets.divider

import com.zenrolio.timerplus.commons.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt
import theme.ThemeAttributes

class UiDividerBold @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val isPlus by lazy {
        ThemeAttributes.resolveBoolean(context, R.attr.isPlusTheme)
    }

    private val lightColorPlus by lazy {
        ContextCompat.getColor(context, R.color.ui_plus_divider_light_color)
    }
    private val lightColorModern by lazy {
        ContextCompat.getColor(context, R.color.ui_modern_divider_light_color)
    }
    private val darkColorPlus by lazy {
        ContextCompat.getColor(context, R.color.ui_plus_divider_dark_color)
    }
    private val darkColorModern by lazy {
        ContextCompat.getColor(context, R.color.ui_modern_divider_dark_color)
    }
    private val dividerWidthPlus by lazy {
        context.resources.getDimension(R.dimen.ui_plus_divider_bold_width)
    }
    private val dividerWidthModern by lazy {
        context.resources.getDimension(R.dimen.ui_modern_divider_bold_width)
    }

    private val lightPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = dividerWidth
            color = lightColor
        }

    private val darkPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            strokeWidth = dividerWidth
            color = darkColor
        }

    private val lightColor: Int
        get() = if (isPlusTheme()) {
            lightColorPlus
        } else {
            lightColorModern
        }

    private val darkColor: Int
        get() = if (isPlusTheme()) {
            darkColorPlus
        } else {
            darkColorModern
        }

    /**
     * Half the full thickness, which sets where the dark band ends; onMeasure uses the full value
     * instead.
     */
    private val dividerWidth: Float
        get() = (if (isPlusTheme()) {
            dividerWidthPlus
        } else {
            dividerWidthModern
        }) * 0.5f

    /**
     * Returns the lazily cached flag, so every getter sees the value read on first use.
     */
    fun isPlusTheme() = isPlus

    override fun onDraw(canvas: Canvas) {
        // The dark paint fills the whole view first, then the light rect covers everything from
        // the stroke width down. With the default fill style, strokeWidth only acts as this
        // offset: for a 3px bold width, dark shows from 0 to 1.5 and light from 1.5 to 3.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), darkPaint)
        canvas.drawRect(0f, lightPaint.strokeWidth, width.toFloat(), height.toFloat(), lightPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The full dimension is rounded to whole pixels (2.6px becomes 3) and used as the
        // preferred size on both axes.
        val measuredSize = (if (isPlusTheme()) {
            dividerWidthPlus
        } else {
            dividerWidthModern
        }).roundToInt()

        setMeasuredDimension(resolveSize(measuredSize, widthMeasureSpec), resolveSize(measuredSize, heightMeasureSpec))
    }
}
