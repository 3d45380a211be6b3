/*
 * Custom ConstraintLayout for a circular timer: a progress ring, the remaining time, a status
 * line, phase icon and name, extra-time buttons and a pause overlay. Callers set the ring color
 * with setTimerPhase, the fill with setProgress and the texts with setValue and setTotalTime.
 * setExpired captures the ring's current color and runs a spring from 0 to 100 whose value picks a
 * blend between that color and the expire color. Pause state only fades the rounded overlay in or
 * out.
 */
package com.zenrolio.timerplus.ui.timer.fullscreen.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.dynamicanimation.animation.springAnimationOf
import app.animation.getViewSpring
import com.google.android.material.animation.ArgbEvaluatorCompat
import app.timer6.Cooldown
import app.timer6.Expired
import app.timer6.Rest
import app.timer6.Round
import app.timer6.ScreenModel
import app.timer6.WarmUp
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.ViewCircularTimerBinding
import com.zenrolio.timerplus.ui.timer.list.widget.ListItemTimeView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import theme.resolveColor
import theme.resolveColorStateList
import viewbinding.bindViewGroup
import viewbinding.ViewBindingInflater
import kotlin.time.Duration

class CircularTimerDisplay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Binds to the views that init inflates into this layout.
     */
    private val binding by bindViewGroup { ViewBindingInflater(ViewCircularTimerBinding::class.java).bind(this) }

    val rightTimeValue: Duration
        get() = binding.extraTime.rightTimeValue

    val leftTimeButton: View
        get() = binding.extraTime.leftExtraTimeButton

    val rightTimeButton: View
        get() = binding.extraTime.rightExtraTimeButton

    val time: ListItemTimeView
        get() = binding.time

    val leftTimeValue: Duration
        get() = binding.extraTime.leftTimeValue

    val phaseIcon: ImageView
        get() = binding.phaseIcon

    val extraTimeButtons: View
        get() = binding.extraTime

    val phaseText: TextView
        get() = binding.phaseName

    private val evaluator: ArgbEvaluatorCompat = ArgbEvaluatorCompat.getInstance()

    /**
     * Theme colors are resolved from attributes on first use and then reused for the life of the
     * view.
     */
    private val colorWarmUp: Int by lazy {
        context.resolveColor(R.attr.timerSchemeColorWarmUp)
    }

    private val colorRound: Int by lazy {
        context.resolveColor(R.attr.timerSchemeColorRound)
    }

    private val colorRest: Int by lazy {
        context.resolveColor(R.attr.timerSchemeColorRest)
    }

    private val colorCooldown: Int by lazy {
        context.resolveColor(R.attr.timerSchemeColorCooldown)
    }

    private val colorExpire: Int by lazy {
        context.resolveColor(R.attr.timerSchemeColorExpire)
    }

    private val textColor: Int by lazy {
        context.resolveColor(android.R.attr.textColorPrimary)
    }

    /**
     * Spring value in the 0 to 100 range; the spring reads it as its start value and
     * updateProgress writes it.
     */
    private var progressValue: Float = 0f
    private var isExpired: Boolean = false
    /**
     * Ring color at the last setExpired call; the starting color of the expire blend.
     */
    private var savedProgressColor: Int = 0
    private var isPaused: Boolean = false

    init {
        // Inflates the layout with this view as parent and attaches it, so the binding can find
        // the child views.
        checkNotNull(LayoutInflater.from(this.context).inflate(R.layout.view_circular_timer, this, true))
        binding.progressBar.progressColor = binding.progressBar.progressColor

        // A relative corner size of 0.5 rounds each corner by half the shorter side, making the
        // overlay a circle or pill, filled with the theme divider color.
        binding.pauseOverlayModern.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCorners(RoundedCornerTreatment())
                .setAllCornerSizes(RelativeCornerSize(0.5f))
                .build()
        ).apply {
            setFillColor(context.resolveColorStateList(R.attr.dividerColor))
        }
    }

    // Drives the progress color from the saved color towards the expire color
    private val springAnimation =
        springAnimationOf({ updateProgress(it) }, { progressValue }).apply {
            // Supplies a SpringForce when the animation has none, so stiffness and damping can be
            // set below.
            if (spring == null) {
                spring = SpringForce()
            }

            spring.stiffness = SPRING_STIFFNESS
            // A damping ratio of 1 is critical damping: the value settles at 100 without
            // overshoot, so the blend fraction does not go past 1.
            spring.dampingRatio = SPRING_DAMPING_RATIO

            // Redraws once more when the spring ends or is cancelled.
            addEndListener { _, _, _, _ -> invalidate() }
        }

    /**
     * Maps the spring value to a fraction: 50 gives 0.5, a color halfway between
     * savedProgressColor and colorExpire, and 100 gives the expire color itself.
     */
    private fun updateProgress(progress: Float) {
        progressValue = progress
        binding.progressBar.progressColor =
            evaluator.evaluate((progressValue / 100f), savedProgressColor, colorExpire)

        invalidate()
    }

    fun setValue(milliSeconds: Duration) {
        binding.time.setValue(milliSeconds)
    }

    fun setPaused(isPaused: Boolean) {
        this.isPaused = isPaused
        // animateToFinalPosition moves the overlay's alpha toward 1 when paused and toward 0
        // otherwise.
        binding.pauseOverlayModern.getViewSpring(DynamicAnimation.ALPHA)
            .animateToFinalPosition(if (this.isPaused) 1f else 0f)
    }

    fun setExpired(isExpired: Boolean) {
        this.isExpired = isExpired
        binding.time.expired = this.isExpired
        binding.extraTime.isExpired = this.isExpired
        // Captured before any color change, so the blend starts from the current phase color; a
        // repeated call captures whatever partly blended color the ring shows at that moment.
        savedProgressColor = progressColor

        binding.time.textColor =
            if (isExpired) colorExpire else textColor
        if (isExpired) {
            springAnimation.animateToFinalPosition(100f)
        } else {
            // Stops the spring and resets its value so the next expiry animates from 0; the ring
            // keeps its last drawn color until setTimerPhase sets a new one.
            springAnimation.cancel()
            progressValue = 0f
        }
    }

    fun setTimerPhase(phase: ScreenModel) {
        // The when has no else branch, so a new ScreenModel subtype needs a color here before the
        // code compiles.
        val colorToApply = when (phase) {
            is WarmUp -> colorWarmUp
            is Round -> colorRound
            is Rest -> colorRest
            is Cooldown -> colorCooldown
            is Expired -> colorExpire
        }
        progressColor = colorToApply
    }

    fun setTotalTime(time: String) {
        binding.statusText.text = time
    }

    /**
     * Reads and writes the ring color directly; setTimerPhase and setExpired both go through it.
     */
    private var progressColor: Int
        get() = binding.progressBar.progressColor
        set(value) {
            binding.progressBar.progressColor = value
        }

    fun setProgress(progress: Float) {
        binding.progressBar.progress = progress
    }

    private companion object {

        /**
         * 200 equals SpringForce.STIFFNESS_LOW, so the color change toward expire is slow.
         */
        private const val SPRING_STIFFNESS = 200f
        private const val SPRING_DAMPING_RATIO = 1f
    }
}
