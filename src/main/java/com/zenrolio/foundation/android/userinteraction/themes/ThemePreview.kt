/*
 * Shows an image with rounded corners under a centered arrow, and blends both between two states
 * as a progress value moves. The rounded image view is added in its property initializer, which
 * runs before the init block adds the arrow, so the arrow is drawn on top. setProgress tints the
 * image with an interpolated ARGB color filter. It also seeks the arrow drawable to a play time
 * between 0 and 300 ms.
 */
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
     * Added as the first child and sized to fill the parent. CENTER_CROP scales the image to cover
     * the whole rounded area and crops what overflows.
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

    /**
     * The getter always returns 0, so only the setter carries meaning. The setter casts the view's
     * drawable to RoundedDrawable, and a drawable of any other type throws ClassCastException.
     * Filtering smooths the bitmap when it is scaled.
     */
    var imageResource: Int
        get() = NONE
        set(value) {
            roundedImageView.setImageResource(value)
            val drawable = roundedImageView.drawable as RoundedDrawable
            drawable.isFilterBitmap = true
        }

    private val argbEvaluator = ArgbEvaluator()
    /**
     * The lazy block first runs when init reads this property, so the drawable exists once
     * construction ends.
     */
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
        // isFromOn takes precedence over isFromEditMode. With neither flag the color is 0, a fully
        // transparent SRC_OVER filter that leaves the image untinted.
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
        val color = argbEvaluator.evaluate(progress, startColor, endColor) as Int
        roundedImageView.colorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OVER)

        // Example: going from on to off at progress 0.25 gives fromDuration 300 and duration 0, so
        // timed = 300 + (0 - 300) * 0.25 = 225 ms. When both flags are equal, timed does not move
        // with progress.
        val duration = (if (isToOn) TRANSITION_ANIM_DURATION else 0).toLong()
        val fromDuration = (if (isFromOn) TRANSITION_ANIM_DURATION else 0).toLong()
        val timed = fromDuration + (duration - fromDuration) * progress
        arrowDrawable?.let { drawable ->
            // The arrow is seeked to this time (its own bounds check and redraw).
            drawable.currentPlayTime = timed.toLong()
        }
    }

    companion object {
        private const val NONE = 0
        private const val TRANSITION_ANIM_DURATION = 300
    }
}
