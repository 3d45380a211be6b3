/*
 * Draws a ring-shaped progress indicator with three layers: a full background ring, optional thin
 * secondary rings along that band's edges, and a progress arc on top. Stroke widths, colours,
 * start angle and cap style come from the CircularProgressBar styleable attributes in init. When
 * those are absent it falls back to a 6dp stroke, the theme's colorPrimary, grey and transparent.
 * Assigning progress or progressColor invalidates the view, and onDraw recomputes every bound from
 * the current size and padding on each pass.
 */
package com.zenrolio.timerplus.commons.ui.widgets

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.res.getColorOrThrow
import com.zenrolio.timerplus.commons.R
import kotlin.math.min
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import theme.ThemeAttributes

class CircularProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val secondaryPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val progressBounds = RectF()
    private val secondaryBounds = RectF()

    /**
     * Fraction of a full turn, with no clamping applied here, so 0.25 sweeps 90 degrees; each
     * assignment invalidates through ProgressObserver.
     */
    var progress: Float by ProgressObserver(0f, this)
    var progressColor: Int
        get() = progressPaint.color
        set(value) {
            progressPaint.color = value
            invalidate()
        }
    private val startAngle: Float

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar)
        // Android arc angles run clockwise from the 3 o'clock position, so the default 270 starts
        // the arc at the top.
        startAngle = attributes.getFloat(R.styleable.CircularProgressBar_cpb_startAngle, 270f)
        val defaultStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics)
        progressPaint.strokeWidth = attributes.getDimension(R.styleable.CircularProgressBar_cpb_strokeWidth, defaultStrokeWidth)
        progressColor = if (attributes.hasValue(R.styleable.CircularProgressBar_cpb_progressColor)) {
            attributes.getColorOrThrow(R.styleable.CircularProgressBar_cpb_progressColor)
        } else {
            ThemeAttributes.resolveColor(context, R.attr.colorPrimary)
        }
        progressPaint.color = progressColor
        progressPaint.strokeCap = if (attributes.getBoolean(R.styleable.CircularProgressBar_cpb_capRound, false)) {
            Paint.Cap.ROUND
        } else {
            Paint.Cap.BUTT
        }
        // The background band is wider than the progress stroke by backgroundWidth on each side: a
        // 6px stroke with backgroundWidth 2px gives a 10px band.
        backgroundPaint.strokeWidth = progressPaint.strokeWidth + 2 * attributes.getDimension(R.styleable.CircularProgressBar_cpb_backgroundWidth, 0f)
        backgroundPaint.color = attributes.getColor(R.styleable.CircularProgressBar_cpb_backgroundColor, Color.GRAY)
        secondaryPaint.strokeWidth = attributes.getDimension(R.styleable.CircularProgressBar_cpb_secondaryWidth, 0f)
        secondaryPaint.color = attributes.getColor(R.styleable.CircularProgressBar_cpb_secondaryColor, Color.TRANSPARENT)
        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // The ring fits the smaller padded side; a 200x300 view without padding gets diameter 200,
        // offset to (0, 50) so it is centred.
        val diameter = min(width - (paddingRight + paddingLeft), height - (paddingBottom + paddingTop)).toFloat()
        progressBounds.right = diameter
        progressBounds.bottom = diameter
        progressBounds.offsetTo((width - diameter) / 2f, (height - diameter) / 2f)
        // Insetting by half the widest stroke keeps the band inside the square; the progress arc
        // reuses these bounds, so both strokes share one centre line.
        progressBounds.inset(backgroundPaint.strokeWidth / 2f, backgroundPaint.strokeWidth / 2f)
        canvas.drawArc(progressBounds, 0f, 360f, false, backgroundPaint)
        if (secondaryPaint.strokeWidth > 0) {
            secondaryBounds.right = diameter
            secondaryBounds.bottom = diameter
            secondaryBounds.offsetTo((width - diameter) / 2f, (height - diameter) / 2f)
            secondaryBounds.inset(secondaryPaint.strokeWidth / 2f, secondaryPaint.strokeWidth / 2f)
            canvas.drawArc(secondaryBounds, 0f, 360f, false, secondaryPaint)
            // Moves the second ring inward so its inner edge meets the band's inner edge: with
            // band 10 and secondary 2, the two rings cover 0-2 and 8-10 from the outer edge.
            secondaryBounds.inset(
                backgroundPaint.strokeWidth - secondaryPaint.strokeWidth,
                backgroundPaint.strokeWidth - secondaryPaint.strokeWidth
            )
            canvas.drawArc(secondaryBounds, 0f, 360f, false, secondaryPaint)
            secondaryBounds.setEmpty()
        }
        // In the layout editor a fixed third of the ring is drawn instead of the live progress.
        canvas.drawArc(progressBounds, startAngle, (if (isInEditMode) 0.33f else progress) * 360, false, progressPaint)
        // Resetting left and top to zero lets offsetTo on the next pass yield a rect of exactly
        // diameter by diameter.
        progressBounds.setEmpty()
    }

    private class ProgressObserver(initialValue: Float, private val view: View) :
        ObservableProperty<Float>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            view.invalidate()
        }
    }
}
