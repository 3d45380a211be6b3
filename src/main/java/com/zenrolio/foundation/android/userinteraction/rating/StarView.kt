package com.zenrolio.foundation.android.userinteraction.rating

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.google.android.material.math.MathUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlin.properties.Delegates

/**
 * Fancy star!
 */
class StarView
/**
 * A FrameLayout that stacks two copies of the star drawable over a circular ripple it draws
 * itself. The ripple sits under both images because FrameLayout runs onDraw before drawing its
 * children.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // This is lazy so the color is resolved on first use, which happens when the paint initializer
    // below reads it.
    private val highlightColor: Int by lazy {
        ContextCompat.getColor(context, R.color.de_app_background_color)
    }

    // The alpha set here is only a starting value, because onDraw recomputes it on every frame
    // from rippleScale.
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        setColor(highlightColor)
        alpha = (HIGHLIGHT_ALPHA * 255).toInt()
    }

    // Each assignment triggers a redraw, so the animators only need to write this value, which
    // moves between 0 and 1.
    private var rippleScale: Float by Delegates.observable(0f) { _, _, _ -> invalidate() }

    val star = AppCompatImageView(context).apply {
        setImageResource(R.drawable.star_drawable)
        addView(this)
    }

    // SRC_IN tinting fills the drawable's own shape with highlightColor. The overlay starts fully
    // transparent and only animatePulse fades it in.
    val highlight = AppCompatImageView(context).apply {
        alpha = 0f
        setImageResource(R.drawable.star_drawable)
        ImageViewCompat.setImageTintMode(this, PorterDuff.Mode.SRC_IN)
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(highlightColor))
        addView(this)
    }

    // This flag is set when the shrink starts, so a second call to animateHide during the 140 ms
    // animation does nothing; nothing in this class clears it.
    var hidden = false

    init {
        // ViewGroups skip onDraw by default, so without this call the ripple would never be
        // painted.
        setWillNotDraw(false)
    }

    @Suppress("unused")
    fun animateHide() {
        if (!hidden) {
            ObjectAnimator.ofFloat(this, SCALE_X, 0f).apply {
                interpolator = AccelerateInterpolator()
                duration = 140
                doOnStart { hidden = true }
                start()
                doOnEnd { visibility = INVISIBLE }
            }
        }
    }

    // Suspends through three phases: grow, hold, then shrink. For example, pulsePosition 2 waits
    // 440 ms before growing, and each phase then takes 220 ms. The highlight stays fully opaque
    // after the pulse until resetRipple is called.
    suspend fun animatePulse(pulsePosition: Int) {
        ValueAnimator().run {
            duration = PULSE_DURATION
            startDelay = duration * pulsePosition
            setFloatValues(0f, 1f)
            addUpdateListener {
                rippleScale = it.animatedValue as Float
                highlight.alpha = it.animatedValue as Float
            }
            start()

            // Cancelling the calling coroutine also cancels the animator, and the animator's end
            // resumes the coroutine.
            suspendCancellableCoroutine {
                it.invokeOnCancellation { cancel() }
                doOnEnd { _ -> it.resume(Unit) }
            }
        }

        delay(PULSE_DURATION)

        ValueAnimator().run {
            duration = PULSE_DURATION
            // Only the ripple shrinks here; the highlight's alpha is left at 1.
            setFloatValues(1f, 0f)
            addUpdateListener {
                rippleScale = it.animatedValue as Float
            }
            start()

            suspendCancellableCoroutine {
                it.invokeOnCancellation { cancel() }
                doOnEnd { _ -> it.resume(Unit) }
            }
        }
    }

    fun resetRipple() {
        rippleScale = 0f
        highlight.alpha = 0f
    }

    fun clearColor() {
        star.clearColorFilter()
    }

    override fun onDraw(canvas: Canvas) {
        // The ripple fades in as it grows. At rippleScale 0.5 the lerp gives 0.1, times 255 is
        // 25.5, which rounds to 26. At scale 1 the radius is half the width.
        paint.alpha = (MathUtils.lerp(0f, HIGHLIGHT_ALPHA, rippleScale) * 255).roundToInt()
        canvas.drawCircle(width * 0.5f, height * 0.5f, width / 2f * rippleScale, paint)
    }

    // Only the base star is tinted, so the highlight overlay keeps its own color.
    fun setColorFilter(color: Int) {
        star.setColorFilter(color)
    }

    companion object {

        private const val PULSE_DURATION = 220L
        private const val HIGHLIGHT_ALPHA = 0.2f
    }
}
