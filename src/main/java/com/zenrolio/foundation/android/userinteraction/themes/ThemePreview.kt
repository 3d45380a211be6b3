package com.zenrolio.foundation.android.userinteraction.themes

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import drawable.ArrowDrawable
import rounded.RoundedDrawable
import rounded.RoundedImageView

/**
 * Frame that stacks a RoundedImageView with a centred ArrowDrawable on top and tints both through
 * setProgress.
 */
class ThemePreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = NONE,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val colorOn = 0x51000000
    private val colorOff = 0xCD566071.toInt()

    var borderColor: Int
        get() = roundedImageView.borderColor
        set(value) {
            roundedImageView.borderColor = value
        }

    /**
     * Property initializers and init blocks run in declaration order, so this view is added before
     * the arrow and the arrow draws above it.
     */
    private val roundedImageView =
        RoundedImageView(context, attrs, defStyleAttr).apply {
            addView(
                this,
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

    var imageResource: Int
        get() = NONE
        set(value) {
            roundedImageView.setImageResource(value)
            // Expects RoundedImageView to hold its image as a RoundedDrawable; any other drawable
            // makes this cast throw ClassCastException.
            val drawable = roundedImageView.drawable as RoundedDrawable
            drawable.isFilterBitmap = true
        }

    private val argbEvaluator = ArgbEvaluator()
    private val arrowDrawable: ArrowDrawable? by lazy { ArrowDrawable(context) }

    init {
        val arrow = AppCompatImageView(context)
        addView(
            arrow, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        )
        val layoutParams = arrow.layoutParams as LayoutParams
        layoutParams.gravity = Gravity.CENTER
        arrow.layoutParams = layoutParams
        arrow.setImageDrawable(arrowDrawable)
    }

    fun setProgress(
        isToOn: Boolean,
        isFromOn: Boolean,
        isToEditMode: Boolean,
        isFromEditMode: Boolean,
        progress: Float
    ) {
        // A 0 end of the blend is fully transparent, so the tint fades in or out rather than
        // jumping between colors.
        val startColor = when {
            isFromOn -> colorOff
            isFromEditMode -> colorOn
            else -> NONE
        }
        val endColor = when {
            isToOn -> colorOff
            isToEditMode -> colorOn
            else -> NONE
        }
        // Channels are blended by progress, e.g. at 0.5 between colorOff and 0 the alpha is about
        // half of 0xCD.
        val color = argbEvaluator.evaluate(progress, startColor, endColor) as Int
        roundedImageView.colorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OVER)

        // Arrow time is 300 ms when the state is on and 0 otherwise. From on to off at progress
        // 0.25 gives 300 + (0 - 300) * 0.25 = 225 ms.
        val duration = (if (isToOn) TRANSITION_ANIM_DURATION else 0).toLong()
        val fromDuration = (if (isFromOn) TRANSITION_ANIM_DURATION else 0).toLong()
        val timed = fromDuration + (duration - fromDuration) * progress
        arrowDrawable?.let { drawable ->
            val playTime = timed.toLong()
            val animatorSet = drawable.animatorState.animatorSet
            // A total duration of -1 marks an infinite animation
            if (animatorSet.reversing && animatorSet.totalDuration == -1L) {
                throw UnsupportedOperationException("Error: Cannot seek in reverse in an infinite AnimatorSet")
            }
            // && binds tighter than ||, so a negative play time throws even for an infinite set.
            // Since timed stays within 0..300, a finite set must last at least 300 ms.
            if (animatorSet.totalDuration != -1L && playTime > animatorSet.totalDuration || playTime < 0L) {
                throw UnsupportedOperationException("Error: Play time should always be in between0 and duration.")
            }
            animatorSet.initAnimation()
            if (animatorSet.started) {
                animatorSet.seekState.setPlayTime(playTime, animatorSet.reversing)
            } else {
                if (animatorSet.reversing) {
                    throw UnsupportedOperationException(
                        "Error: Something went wrong. mReversing should not be set when AnimatorSet is not started."
                    )
                }
                // -1 means no seek yet: start values are applied once and the seek is anchored at
                // 0 before moving to playTime.
                if (animatorSet.seekState.playTime == -1L) {
                    animatorSet.findEventIndexForTime(0L)
                    if (!animatorSet.isPrepared()) {
                        animatorSet.startValuesApplied = true
                        animatorSet.applyStartValues(false)
                    }
                    animatorSet.seekState.setPlayTime(0L, animatorSet.reversing)
                }
                animatorSet.animateBasedOnPlayTime(playTime, 0L, animatorSet.reversing)
                animatorSet.seekState.setPlayTime(playTime, animatorSet.reversing)
                val listeners = animatorSet.listeners
                if (listeners != null && listeners.size > 0) {
                    // The registered listeners cannot be cast to the type notified here
                    throw ClassCastException()
                }
            }
            // Seeking changes the frame without a redraw request, so the drawable is invalidated
            // here.
            drawable.invalidateSelf()
        }
    }

    companion object {
        private const val NONE = 0
        private const val TRANSITION_ANIM_DURATION = 300
    }
}
