/*
 * Renders one timer row whose look is animated by a spring whenever its TimerViewState changes.
 * Setting state toggles an expanded flag and drives the spring toward 0 or 100. Each spring frame
 * calls setTransitionProgress, which maps that value to a 0–1 fraction and passes it to update
 * methods that fade the overlay, text colors and progress/extra-time views toward the targets of
 * the current state. After layout, touch delegates stretch both buttons' tap areas to the row's
 * full height and outer edge.
 */
package com.zenrolio.timerplus.ui.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.animation.ArgbEvaluator
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.dynamicanimation.animation.springAnimationOf
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.databinding.TimerItemBinding
import com.zenrolio.timerplus.ui.timer.list.item.TimerViewState
import kotlin.properties.Delegates
import shared.android.ui.ext.binding.viewBinding
import shared.android.ui.ext.theme.colorFromAttr

class TimerItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private val binding by viewBinding { TimerItemBinding.bind(this) }
    private val timerColor by lazy { context.colorFromAttr(R.attr.textColor) }
    private val expiredColor by lazy { context.colorFromAttr(R.attr.timerExpiredColor) }
    private val normalColor by lazy { context.colorFromAttr(R.attr.timerItemTitleTextColor) }
    private val backgroundColor by lazy { context.colorFromAttr(R.attr.timerItemBg) }
    private val argbEvaluator: ArgbEvaluator = ArgbEvaluator.getInstance()
    /**
     * Reads and writes transitionProgress through the getter and setter given in init, and is
     * built there because it calls setTransitionProgress.
     */
    private val spring: SpringAnimation
    /**
     * Raw spring position between the collapsed value 0 and the expanded value 100.
     */
    private var transitionProgress = 0f
    /**
     * Flips on every accepted state change, so it alternates and is not derived from the state's
     * contents.
     */
    private var expanded = false

    // An equal state is rejected; any other change flips the expanded flag and animates toward it.
    var state: TimerViewState by Delegates.vetoable(TimerViewState.Mode) { _, old, new ->
        if (old == new) return@vetoable false
        expanded = !expanded
        spring.animateToFinalPosition(
            EXPAND_STATE_TRANSITION_PROGRESS.takeIf { expanded }
                ?: COLLAPSED_STATE_TRANSITION_PROGRESS
        )
        true
    }

    init {
        spring = springAnimationOf({ setTransitionProgress(it) }, { transitionProgress })
        // A spring force must exist before stiffness and damping can be set on it.
        if (spring.spring == null) {
            spring.setSpring(SpringForce())
        }
        spring.spring.apply {
            // A damping ratio of 1 makes the spring critically damped, so values settle without
            // overshooting.
            setStiffness(SPRING_STIFFNESS)
            setDampingRatio(SPRING_DAMPING_RATIO)
        }

        // Hit areas depend on the measured size, so wait for a layout pass if needed.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            setupRightHitArea()
            setupLeftHitArea()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // Removed first so the hit areas are computed only once, from the first
                    // layout's sizes.
                    v.removeOnLayoutChangeListener(this)
                    setupRightHitArea()
                    setupLeftHitArea()
                }
            })
        }
    }

    private fun updateButtonStates() {
        binding.leftButton.setState(state.leftButtonState)
        binding.rightButton.setState(state.rightButtonState)
    }

    private fun updateNameColor(progress: Float) {
        // The start color is read from the view on each frame, so each frame covers part of the
        // remaining distance, and at progress 1 the text lands exactly on the target.
        val from = blendColors(binding.name.currentTextColor, backgroundColor)
        val to = blendColors(expiredColor.takeIf { state.isExpired } ?: normalColor, backgroundColor)
        val blended = argbEvaluator.evaluate(progress, from, to) as Int
        binding.name.setTextColor(blended)
    }

    private fun updateOverlayAlpha(progress: Float) {
        val from = binding.overlay.alpha
        val to = ON_ALPHA.takeIf { state.isOverlayShown } ?: OFF_ALPHA
        binding.overlay.alpha = interpolate(from, to, progress)
    }

    private fun updateProgressAndExtraTimes(progress: Float) {
        val fromProgress = binding.progress.alpha
        val toProgress = OFF_ALPHA.takeIf { state.isExpired } ?: ON_ALPHA
        val fromExtra = binding.extraTimes.alpha
        val toExtra = ON_ALPHA.takeIf { state.isExpired } ?: OFF_ALPHA
        // Splits the fraction into halves: at progress 0.25, progressFraction is 0.5 and
        // extraFraction is 0, and at 0.75 they are 1 and 0.5.
        val progressFraction = (2 * progress).coerceAtMost(1f)
        val extraFraction = ((progress - 0.5f) * 2).coerceIn(0f, 1f)
        // The view being hidden uses the first-half fraction and the one being shown uses the
        // second half. In the expired state the progress bar fades out before the extra times
        // appear, and otherwise the order is reversed.
        val progressVal = if (state.isExpired) progressFraction else extraFraction
        val extraVal = if (state.isExpired) extraFraction else progressFraction

        interpolate(fromProgress, toProgress, progressVal).also {
            binding.progress.alpha = it
            // Only an alpha of exactly 0 hides the view, and the progress value is also reset so
            // it starts from 0 when shown again.
            binding.progress.visibility = if (it == OFF_ALPHA) View.INVISIBLE else View.VISIBLE
            if (it == OFF_ALPHA) binding.progress.progress = 0
        }

        interpolate(fromExtra, toExtra, extraVal).also {
            binding.extraTimes.alpha = it
            binding.extraTimes.visibility = if (it == OFF_ALPHA) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun updateTimerTextColor(progress: Float) {
        val from = blendColors(binding.timer.textColor, backgroundColor)
        val to = blendColors(expiredColor.takeIf { state.isExpired } ?: timerColor, backgroundColor)
        val blended = argbEvaluator.evaluate(progress, from, to) as Int
        binding.timer.setTextColor(blended)
        // Expiry is passed on each frame along with the color.
        binding.timer.setExpired(state.isExpired)
    }

    /**
     * Composites the color over the row background, so partly transparent colors are interpolated
     * as they appear on the row.
     */
    private fun blendColors(color1: Int, color2: Int): Int = ColorUtils.compositeColors(color1, color2)

    private fun setupLeftHitArea() {
        val hitRect = Rect()
        val btn = binding.leftButton
        btn.getHitRect(hitRect)
        // For an 80 px row and a 40 px button, adjust is -20, so inset grows the rect 20 px up and
        // down to the row's height, and its left edge is then stretched to 0.
        val adjust = -(height - btn.height) / 2
        hitRect.inset(0, adjust)
        hitRect.left = 0
        addTouchDelegate(hitRect, btn)
    }

    private fun setupRightHitArea() {
        val hitRect = Rect()
        val btn = binding.rightButton
        btn.getHitRect(hitRect)
        val adjust = (height - btn.height) / 2
        // Same vertical growth as the left side; the right edge is then stretched to this view's
        // width.
        hitRect.inset(0, -adjust)
        hitRect.right = width
        addTouchDelegate(hitRect, btn)
    }

    /**
     * A parent holds one touchDelegate, so any existing delegate is wrapped in a
     * CompositeTouchDelegate and each button's delegate is added to it. When both buttons share a
     * parent, both hit areas end up in one composite.
     */
    private fun addTouchDelegate(hitRect: Rect, btn: View) {
        val parent = btn.parent as View
        val old = parent.touchDelegate
        if (old !is CompositeTouchDelegate) {
            val composite = CompositeTouchDelegate(this)
            if (old != null) composite.add(old)
            parent.touchDelegate = composite
        }
        val delegate = HitRectTouchDelegate(hitRect, btn)
        val current = parent.touchDelegate as CompositeTouchDelegate
        current.add(delegate)
    }

    private fun setTransitionProgress(progress: Float) {
        transitionProgress = progress
        // When collapsing, the spring runs from 100 down to 0. Inverting it makes progressValue
        // rise from 0 to 1 in both directions: at a spring value of 30 it is 0.3 expanding and 0.7
        // collapsing.
        val progressValue = if (expanded) {
            progress / 100
        } else {
            1 - progress / 100
        }
        updateOverlayAlpha(progressValue)
        // Button states are applied directly on every frame, without interpolation.
        updateButtonStates()
        updateTimerTextColor(progressValue)
        updateNameColor(progressValue)
        updateProgressAndExtraTimes(progressValue)
    }

    fun setViewStateNow(state: TimerViewState) {
        // A running spring is cancelled first so the new state is always applied.
        if (spring.isRunning) spring.cancel()
        this.state = state
        // The end value gives a progressValue of 1, so each update method sets its targets at
        // once. An equal state is vetoed but is still reapplied here.
        setTransitionProgress(if (expanded) EXPAND_STATE_TRANSITION_PROGRESS else COLLAPSED_STATE_TRANSITION_PROGRESS)
    }

    private fun interpolate(from: Float, to: Float, progress: Float): Float {
        return from + progress * (to - from)
    }

    companion object {
        private const val OFF_ALPHA = 0.0f
        private const val ON_ALPHA = 1.0f
        private const val EXPAND_STATE_TRANSITION_PROGRESS = 100f
        private const val COLLAPSED_STATE_TRANSITION_PROGRESS = 0f
        private const val SPRING_STIFFNESS = 200f
        private const val SPRING_DAMPING_RATIO = 1f
    }
}
