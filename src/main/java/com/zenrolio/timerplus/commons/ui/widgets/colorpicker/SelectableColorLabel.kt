/*
 * Extends the color swatch with an animated selection ring. setSelected springs a progress value
 * toward 100 or 0, and each write to it triggers a redraw. onDraw turns that progress into an arc
 * sweep and a ring that grows outward as it fills. Inside the ring it draws the fill disc with the
 * inherited paint and a smaller radius. It does not call super.onDraw, so the base class's stroke
 * ring is not drawn here.
 */
package com.zenrolio.timerplus.commons.ui.widgets.colorpicker

import app.feedback.CommonUtils
import app.util.MiscUtils
import com.zenrolio.timerplus.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.SpringForce
import androidx.dynamicanimation.animation.springAnimationOf
import kotlin.math.min
import kotlin.properties.Delegates

internal class SelectableColorLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ColorLabel(context, attrs, defStyleAttr) {

    private val selectedMinSize = MiscUtils.dpToPx(20, 1)
    private val selectorPaddingStart = CommonUtils.toPixels(2.0f, 1)
    private val selectorPaddingEnd = CommonUtils.toPixels(2.0f, 1)
    private val selectorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(this@SelectableColorLabel.context, R.color.selectable_label_selector_color)
        // The selector's stroke width is tied to the start padding, so the ring occupies that
        // band.
        strokeWidth = selectorPaddingStart
    }
    private val selectorBounds = RectF()
    private val maxProgress = 100f
    /**
     * The observer invalidates on every write, so each spring frame redraws the view.
     */
    private var selectorAnimProgress by Delegates.observable(0f) { _, _, _ -> invalidate() }
    /**
     * The spring reads and writes selectorAnimProgress through these lambdas rather than a view
     * property.
     */
    private val springAnimation = springAnimationOf(
        setter = { selectorAnimProgress = it },
        getter = { selectorAnimProgress }
    ).apply {
        // This makes sure a SpringForce exists before its damping and stiffness are configured.
        if (spring == null) {
            spring = SpringForce()
        }
        // Critical damping means progress settles without overshooting beyond 100 or below 0.
        spring.dampingRatio = SpringForce.DAMPING_RATIO_NO_BOUNCY
        spring.stiffness = 1000f
    }
    override val minSize: Int
        get() = selectedMinSize

    override fun onDraw(canvas: Canvas) {
        val canvasSize =
            min(width - (paddingLeft + paddingRight), height - (paddingTop + paddingBottom)).toFloat()
        selectorBounds.apply {
            right = canvasSize
            bottom = canvasSize
        }.offsetTo(
            (width - canvasSize) * 0.5f,
            (height - canvasSize) * 0.5f
        )
        selectorBounds.inset(
            0.5f * selectorPaint.strokeWidth,
            0.5f * selectorPaint.strokeWidth
        )
        // The selector ring shrinks inwards while not fully selected
        val reverseProgress = 1 - selectorAnimProgress / maxProgress
        // The inset scales with the missing progress. At 50 progress on a 56px-wide box, each side
        // moves in 0.1·56·0.5 = 2.8px; at 100 there is no inset, and at 0 the inset is 10% per
        // side.
        selectorBounds.apply {
            inset(0.1f * width() * reverseProgress, 0.1f * height() * reverseProgress)
        }
        // The sweep starts at 0° (three o'clock) and runs clockwise; a progress of 50 draws 180°.
        canvas.drawArc(
            selectorBounds,
            0f,
            selectorAnimProgress / maxProgress * 360f,
            false,
            selectorPaint
        )
        // Subtracting both paddings leaves a gap between the disc and the ring. On a 40px canvas
        // the radius is 20 minus the two paddings.
        val radius = 0.5f * canvasSize - (selectorPaddingStart + selectorPaddingEnd)
        canvas.drawCircle(0.5f * width, 0.5f * height, radius, paint)
        // This resets the rectangle so the next draw's offsetTo starts from a clean rectangle.
        selectorBounds.setEmpty()
    }

    override fun setSelected(selected: Boolean) {
        // animateToFinalPosition retargets a running spring from its current value, so a quick
        // toggle reverses smoothly instead of jumping.
        springAnimation.animateToFinalPosition(if (selected) maxProgress else 0f)
    }
}
