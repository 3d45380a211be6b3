/*
 * Draws three bottom-aligned vertical bars, centered horizontally, whose heights are fractions of
 * the padded height held in bar1Factor to bar3Factor. Three inflated AnimatorSets drive those
 * fractions: their ObjectAnimator children are pointed at BarFactorProperty objects bound to bar
 * indexes 0 to 2, and every factor change calls invalidate so onDraw repaints. Animations start on
 * attach if the view is visible, or when it is later made visible. Detaching cancels them, empties
 * the list and clears the flag, so the next start rebinds the properties.
 */
package com.zenrolio.timerplus.commons.ui.widgets.equalizer

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zenrolio.timerplus.commons.R
import app.util.MiscUtils.toPixels
import equalizer.BarFactorProperty
import equalizer.EqualizerAnimatorListener
import kotlin.math.max
import kotlin.properties.Delegates

class EqualizerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * Its color comes from the first EqualizerView styleable attribute, or black if that is unset.
     */
    private var barPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var barCount = BAR_COUNT

    /**
     * Sizes are converted through toPixels once, at construction; onDraw scales them to the actual
     * width.
     */
    private val barWidth = toPixels(BAR_WIDTH, 1)

    private val barSpacing = toPixels(BAR_SPACING, 1)

    private val defaultHeight = toPixels(DEFAULT_HEIGHT, 1)

    private val defaultWidth = toPixels(DEFAULT_WIDTH, 1)

    /**
     * The observer calls invalidate on every write, so animator updates redraw the view with no
     * other hook.
     */
    internal var bar1Factor: Float by Delegates.observable(0f) { _, _, _ -> invalidate() }
    internal var bar2Factor: Float by Delegates.observable(0f) { _, _, _ -> invalidate() }
    internal var bar3Factor: Float by Delegates.observable(0f) { _, _, _ -> invalidate() }

    /**
     * Set by the first startAnimations after attach so the list is filled and rebound once;
     * onDetachedFromWindow clears it.
     */
    private var animationStarted = false

    private val bar1Property = BarFactorProperty(this, 0)
    private val bar2Property = BarFactorProperty(this, 1)
    private val bar3Property = BarFactorProperty(this, 2)

    /**
     * Lazy, so each set is inflated on first start only; the same instances are reused after a
     * detach.
     */
    private val animator1 by lazy {
        AnimatorInflater.loadAnimator(context, R.animator.animator_equalizer_bar1) as AnimatorSet
    }
    private val animator2 by lazy {
        AnimatorInflater.loadAnimator(context, R.animator.animator_equalizer_bar2) as AnimatorSet
    }
    private val animator3 by lazy {
        AnimatorInflater.loadAnimator(context, R.animator.animator_equalizer_bar3) as AnimatorSet
    }

    private val animators = mutableListOf<AnimatorSet>()

    private val animatorListener = EqualizerAnimatorListener()

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.EqualizerView, 0, 0)
        barPaint.color = typedArray.getColor(0, Color.BLACK)
        typedArray.recycle()
    }

    /**
     * The bar sits on the bottom padding edge and grows upward by height; the returned right edge
     * lets the caller place the next bar by adding spacing.
     */
    private fun Canvas.drawBar(left: Float, height: Float): Float {
        val right = left + barWidth
        val bottom = measuredHeight.toFloat() - paddingBottom
        drawRect(left, bottom - height, right, bottom, barPaint)
        return right
    }

    private fun startAnimations() {
        if (!animationStarted) {

            animationStarted = true
            animators.apply {
                add(animator1)
                // Only ObjectAnimator children are retargeted; any other child animator keeps its
                // own target.
                for (animator in animator1.childAnimations.filterIsInstance(ObjectAnimator::class.java)) {
                    animator.setProperty(bar1Property)
                }
                add(animator2)
                for (animator in animator2.childAnimations.filterIsInstance(ObjectAnimator::class.java)) {
                    animator.setProperty(bar2Property)
                }
                add(animator3)
                for (animator in animator3.childAnimations.filterIsInstance(ObjectAnimator::class.java)) {
                    animator.setProperty(bar3Property)
                }
            }
        }
        // Removing first keeps the listener from being added twice when start runs again, for
        // example after repeated VISIBLE calls.
        animators.forEach { animator ->
            animator.removeListener(animatorListener)
            animator.addListener(animatorListener)
            animator.start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view attached while hidden waits for setVisibility(VISIBLE) to start.
        if (visibility == VISIBLE) {
            startAnimations()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animators.forEach { animator ->
            animator.removeListener(animatorListener)
            animator.cancel()
        }
        animators.clear()
        animationStarted = false
    }

    override fun onDraw(canvas: Canvas) {
        // Example: defaultWidth 24 px and content width 48 px give scaleX 2, so barWidth 4 becomes
        // 8 and barSpacing 2 becomes 4.
        val scaleX = ((measuredWidth - (paddingLeft + paddingRight)).toFloat() / defaultWidth)
        val scaledBarWidth = barWidth * scaleX
        val scaledBarSpacing = barSpacing * scaleX
        val availableHeight = measuredHeight - (paddingBottom + paddingTop)
        val totalWidth = barCount * scaledBarWidth + (barCount - 1) * scaledBarSpacing
        val availableWidth =
            measuredWidth - (paddingLeft + paddingRight).toFloat()
        // Continuing the example, the total is 3×8 + 2×4 = 32, so the first bar starts at
        // paddingLeft + (48 − 32) / 2 = paddingLeft + 8.
        val startX = paddingLeft + (availableWidth - totalWidth) / 2
        canvas.run {
            var x = startX
            x = drawBar(x, availableHeight * bar1Factor) + scaledBarSpacing
            x = drawBar(x, availableHeight * bar2Factor) + scaledBarSpacing
            drawBar(x, availableHeight * bar3Factor)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val totalWidth = barCount * barWidth + (barCount - 1) * barSpacing
        // Example: barWidth 4 and barSpacing 2 give 16, below defaultWidth 24, so 24 is requested;
        // resolveSize then applies the parent's EXACTLY or AT_MOST limit.
        val defaultWidth = max(defaultWidth, totalWidth)
        val widthSpec = resolveSize(defaultWidth, widthMeasureSpec)
        val heightSpec = resolveSize(defaultHeight, heightMeasureSpec)
        setMeasuredDimension(widthSpec, heightSpec)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            startAnimations()
        } else {
            // Hiding cancels but keeps the list and flag, so showing again restarts the same bound
            // sets.
            animators.forEach { animator ->
                animator.removeListener(animatorListener)
                animator.cancel()
            }
        }
    }

    companion object {
        private const val BAR_COUNT = 3
        private const val BAR_WIDTH = 4f
        private const val BAR_SPACING = 1.5f
        private const val DEFAULT_HEIGHT = 24f
        private const val DEFAULT_WIDTH = 24f
    }
}
