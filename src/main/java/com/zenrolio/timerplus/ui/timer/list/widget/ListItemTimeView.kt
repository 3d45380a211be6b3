/*
 * Shows a duration as hours, minutes and seconds in three text views. A negative value shrinks the
 * view and shows a minus icon. An expired timer pulses its alpha with an undamped spring. The
 * `expired` setter starts the pulse or settles it back to full opacity. `expireAnimationRunning`
 * records the pulse state so that reattaching to a window can restart a pulse that detaching
 * cancelled. `timeComponentsProvider` and `timeComponentFormatter` must be assigned before
 * `setValue` is called.
 */
package com.zenrolio.timerplus.ui.timer.list.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.withSpringForceProperties
import androidx.transition.TransitionManager
import viewbinding.ViewBindingInflater
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.ViewListItemTimerBinding
import kotlin.time.Duration
import app.support2.TimeComponentsProvider
import app.time.format.TimeComponentFormatter
import ui.HiltCustomView
import viewbinding.bindViewGroup

class ListItemTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HiltCustomView(context, attrs, defStyleAttr, 2) {

    /**
     * This binds lazily to the children that the init block inflates into this view.
     */
    private val binding by bindViewGroup { ViewBindingInflater(ViewListItemTimerBinding::class.java).bind(this) }

    private val springStiffness = 120f
    /**
     * The lazy holder creates the alpha spring only on first use.
     */
    private val expireAnimationHolder: Lazy<SpringAnimation> = lazy {
        SpringAnimation(this, DynamicAnimation.ALPHA)
    }
    private val expireAnimation by expireAnimationHolder

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_list_item_timer, this, true)

        checkNotNull(view)
    }

    lateinit var timeComponentsProvider: TimeComponentsProvider

    lateinit var timeComponentFormatter: TimeComponentFormatter
    /**
     * Alpha swings around this center. Starting at alpha 1 with no damping, the swing is ±0.35, so
     * alpha moves between 0.3 and 1.
     */
    private val expireAnimationSpringCenter: Float
        get() = 0.65f
    /**
     * This records whether the pulse should be running, because detaching cancels the animation
     * and reattaching needs to know whether to resume it.
     */
    private var expireAnimationRunning = false

    var expired: Boolean = false
        set(value) {
            // Setting the same value again returns early, so a running pulse is not restarted.
            if (field == value) return
            field = value
            when (value) {
                true -> startExpireAnimation()

                false -> {
                    // A damping ratio of 1 makes alpha return to 1 without overshoot. The
                    // stiffness from the pulse stays in effect.
                    expireAnimation.withSpringForceProperties { setDampingRatio(1f) }
                        .animateToFinalPosition(1f)
                    expireAnimationRunning = false
                }
            }
        }

    fun startExpireAnimation() {
        // This check prevents a running pulse from being restarted from its current alpha.
        if (!expireAnimation.isRunning) {
            // Undamped spring: keeps oscillating around the center until expiry is reset
            expireAnimation.withSpringForceProperties {
                setFinalPosition(expireAnimationSpringCenter)
                setDampingRatio(0f)
                setStiffness(springStiffness)
            }.start()
        }
        // The flag is taken from the animation itself rather than set to true.
        expireAnimationRunning = expireAnimation.isRunning
    }

    var textColor: Int
        get() = binding.titleText.currentTextColor
        set(value) {
            binding.run {
                titleText.setTextColor(value)
                valueText.setTextColor(value)
                subtitleText.setTextColor(value)
                // All three icons share one tint list built from the same color.
                ColorStateList.valueOf(value)
                    .also { ImageViewCompat.setImageTintList(minus, it) }
                    .also { ImageViewCompat.setImageTintList(hourMinuteDelimiter, it) }
                    .also { ImageViewCompat.setImageTintList(minuteSecondDelimiter, it) }
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The pulse resumes only if it was running before detach cancelled it.
        if (expireAnimationRunning) {
            startExpireAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        expireAnimation.cancel()
        super.onDetachedFromWindow()
    }

    fun setValue(value: Duration) {
        val valueTimeComponents = timeComponentsProvider.getComponents(value)

        with(binding) {
            // Hours go through `toInt` before formatting; minutes and seconds are formatted as
            // they come.
            titleText.text = timeComponentFormatter.format(valueTimeComponents.hours.toInt())
            valueText.text = timeComponentFormatter.format(valueTimeComponents.minutes)
            subtitleText.text = timeComponentFormatter.format(valueTimeComponents.seconds)

            val isNegative = valueTimeComponents.isNegative
            // A negative value animates the scale to 90%, and any other value animates it back to
            // 100%. This runs on every call.
            this@ListItemTimeView.animate().scaleX(if (isNegative) 0.9f else 1f).scaleY(if (isNegative) 0.9f else 1f)
            // The xor is true only when the minus icon's visibility does not match the sign, so
            // visibility and the transition change only when the sign flips.
            if (minus.isVisible xor isNegative) {
                minus.isVisible = isNegative
                TransitionManager.beginDelayedTransition(this@ListItemTimeView, null)
            }
        }
    }

    private companion object
}
