/*
 * Draws a custom clickable button from three collaborators that share one ChartStyle state.
 * setConfig writes the palette and label into that state, rebuilds the ripple background and lays
 * the button out again. onSizeChanged passes the padded bounds to ButtonLayoutManager. draw reads
 * paths, paints and bounds from the layout manager that the renderer exposes, and reads the
 * palette and label from the renderer's params.
 */
package app.ui.style

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.feedback.CommonUtils.toPixels
import com.zenrolio.timerplus.R

class RippleButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * The RTL flag is read once at construction, so a later change of layout direction never
     * reaches the state.
     */
    private val state = ChartStyle(layoutDirection == LAYOUT_DIRECTION_RTL)
    private val shape = ButtonLayoutManager(state)
    private val renderer = ButtonRenderer(state, shape)

    init {
        // The ripple is built first from the palette already in the state; setConfig rebuilds it
        // for every new config.
        background = createRippleDrawable()
        isClickable = true
        isFocusable = true
    }

    override fun draw(c: Canvas) {
        val shch = renderer.layoutManager
        c.drawPath(shch.outlinePath, shch.fillPaint)
        c.drawPath(shch.clipPath, shch.strokePaint)
        val rect = RectF(shch.textBounds)
        val p = renderer.params
        c.drawRoundRect(rect, p.barSpacing, p.barSpacing, shch.shadowPaint)
        p.palette.icon?.draw(c)
        val bounds = shch.iconBounds
        // The title is drawn twice at the same bounds, shadow paint first, so the title paint ends
        // up on top.
        ButtonRenderer.drawCenteredText(c, p.palette.text, bounds, shch.titleShadowPaint)
        ButtonRenderer.drawCenteredText(c, p.palette.text, bounds, shch.titlePaint)
        ButtonRenderer.drawCenteredText(c, p.label, shch.tempRectF, shch.subtitlePaint)
        // super.draw comes last, so the ripple background is painted over the custom content.
        super.draw(c)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var internalWidth = shape.params.chartWidth
        val limitedWidth = resolveSize(internalWidth.toInt(), widthMeasureSpec)
        // Height follows the resolved width through the configured aspect ratio
        val internalHeight = limitedWidth / state.pixelScale
        // For example, a resolved width of 300 px with pixelScale 2 asks for 150 px, which
        // resolveSize still limits by the height spec.
        val limitedHeight = resolveSize(internalHeight.toInt(), heightMeasureSpec)
        setMeasuredDimension(limitedWidth, limitedHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The bounds exclude padding, and layout runs after they are set so it sees the new
        // rectangle.
        shape.bounds.set(paddingLeft.toFloat(), paddingTop.toFloat(), (w - paddingRight).toFloat(), (h - paddingBottom).toFloat())
        shape.layout()
    }

    fun setConfig(config: ButtonConfig) {
        state.palette = config
        // A discount of 30 gives the label "-30%".
        state.label = "-${config.discount}%"
        // Rebuilt because the mask takes its corner radii from the config.
        background = createRippleDrawable()
        shape.layout()
        invalidate()
    }

    private fun createRippleDrawable(): RippleDrawable {
        val config = state.palette
        val top = config.topCornerRadius
        val bottom = config.bottomCornerRadius
        // RoundRectShape takes x/y radius pairs clockwise from the top-left corner, so the first
        // four values round the top corners and the last four round the bottom ones.
        val maskDrawable = ShapeDrawable(RoundRectShape(floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom), null, null))
        val rippleColorState = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.windDark))
        return RippleDrawable(rippleColorState, null, maskDrawable)
    }

    data class ButtonConfig(val icon: Drawable?, val text: String, val discount: Int, val topCornerRadius: Float, val bottomCornerRadius: Float) {
        override fun toString() = buildString {
            append("Config(icon=")
            append(icon)
            append(", text=")
            append(text)
            append(", discount=")
            append(discount)
            append(", topCornerRadius=")
            append(topCornerRadius)
            append(", bottomCornerRadius=")
            append(bottomCornerRadius)
            append(")")
        }

        companion object {
            /**
             * No icon, empty text, a discount of 30, a top radius from toPixels(8f, 1) and square
             * bottom corners.
             */
            val DEFAULT = ButtonConfig(null, "", 30, toPixels(8f, 1), 0f)
        }
    }
}
