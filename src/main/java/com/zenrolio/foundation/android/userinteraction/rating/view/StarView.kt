/*
 * Draws one rating star as a FrameLayout. It holds a plain star image, a highlight-tinted copy
 * stacked above it, and a translucent highlight circle that onDraw paints behind both.
 * animateRipple grows the circle and fades in the tinted copy, pauses, then shrinks the circle
 * while the star stays tinted; reset returns both to zero. Every change to rippleScale invalidates
 * the view, which is how the animators drive redraws.
 */
package com.zenrolio.foundation.android.userinteraction.rating.view

import animation.CancelAwareEndListener
import animation.ResumeOnEndListener
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.zenrolio.foundation.android.userinteraction.rating.R
import com.google.android.material.math.MathUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.math.roundToInt
import kotlin.properties.ObservableProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

internal class StarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * highlightPaint and tintedImage read highlightColor during construction, so this lazy is
     * resolved before init finishes.
     */
    private val highlightColorLazy = lazy(HighlightColorProvider(context, R.color.promoHighlightColor))
    private val highlightColor get() = highlightColorLazy.value

    private var rippleScale by object : ObservableProperty<Float>(0F) {
        override fun afterChange(property: KProperty<*>, oldValue: Float, newValue: Float) {
            invalidate()
        }
    }

    var animating: Boolean = false

    /**
     * Initial alpha is 0.2 × 255 = 51, but onDraw overwrites it on every frame.
     */
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb((HIGHLIGHT_ALPHA * 255).toInt(), Color.red(highlightColor),
            Color.green(highlightColor), Color.blue(highlightColor))
    }

    private val starImage = AppCompatImageView(context).apply {
        setImageResource(R.drawable.emp_ic_rating_star)
        addView(this)
    }

    val tintedImage = AppCompatImageView(context).apply {
        alpha = 0F
        setImageResource(R.drawable.emp_ic_rating_star)
        ImageViewCompat.setImageTintMode(this, PorterDuff.Mode.SRC_IN)
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(highlightColor))
        addView(this)
    }

    init {
        // FrameLayout skips onDraw by default; without this the ripple circle would never be
        // drawn.
        setWillNotDraw(false)
    }

    suspend fun animateRipple(delayMultiplier: Int) {
        ValueAnimator().run {
            duration = BIG_RIPPLE_DURATION
            // Staggers the stars: with delayMultiplier 2, the grow phase starts after 440 ms.
            startDelay = BIG_RIPPLE_DURATION * delayMultiplier
            setFloatValues(0F, 1F)
            addUpdateListener { animator ->
                rippleScale = animator.animatedValue as Float
                tintedImage.alpha = animator.animatedValue as Float
            }
            start()

            // Suspends until the continuation handed to the listener is resumed; cancelling the
            // coroutine cancels the animator.
            suspendCancellableCoroutine<Unit> {
                it.invokeOnCancellation { cancel() }
                addListener(CancelAwareEndListener(it))
            }
        }

        // Holds the full-size ripple for another 220 ms before shrinking it.
        delay(BIG_RIPPLE_DURATION)

        ValueAnimator().run {
            duration = SMALL_RIPPLE_DURATION
            setFloatValues(1F, 0F)
            // Only the circle shrinks here. tintedImage keeps alpha 1, so the star stays
            // highlighted until reset is called.
            addUpdateListener { animator ->
                rippleScale = animator.animatedValue as Float
            }
            start()

            suspendCancellableCoroutine<Unit> {
                it.invokeOnCancellation { cancel() }
                addListener(ResumeOnEndListener(it))
            }
        }
    }

    fun reset() {
        rippleScale = 0F
        tintedImage.alpha = 0F
    }

    override fun onDraw(canvas: Canvas) {
        // Circle alpha scales with size. At rippleScale 0.5 it is 0.1, so the paint alpha is
        // round(25.5) = 26, and the radius is a quarter of the width.
        val rippleAlpha = MathUtils.lerp(0F, HIGHLIGHT_ALPHA, rippleScale)
        highlightPaint.alpha = (rippleAlpha * 255).roundToInt()
        canvas.drawCircle(width * 0.5F, height * 0.5F, width * 0.5F * rippleScale, highlightPaint)
    }

    /**
     * Affects only the base star, not the tinted overlay.
     */
    fun setColorFilter(color: Int) {
        starImage.setColorFilter(color)
    }

    private class HighlightColorProvider(private val context: Context, @ColorRes private val colorResId: Int) : () -> Int {
        override fun invoke(): Int {
            val colorType: KClass<*> = Int::class
            return when (colorType) {
                Int::class -> ContextCompat.getColor(context, colorResId)
                ColorStateList::class -> checkNotNull(ContextCompat.getColorStateList(context, colorResId))
                else -> throw IllegalStateException("Unknown type")
            } as Int
        }
    }

    companion object {

        private const val BIG_RIPPLE_DURATION = 220L
        private const val SMALL_RIPPLE_DURATION = BIG_RIPPLE_DURATION
        private const val HIGHLIGHT_ALPHA = 0.2F
    }
}
