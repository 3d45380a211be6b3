/*
 * A clickable card with rounded corners that shows a subscription period, a price and a
 * struck-through original price, or a progress indicator while loading. Its MaterialShapeDrawable
 * background gets its fill and stroke, and the price gets its alpha, from StateValues passed to
 * onAnimationFrame, the callback handed to StateAnimation. setSelected moves the animation's
 * spring to 1 for selected and 0 for normal. The init block builds the shape and fonts, then snaps
 * the spring to 0.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewPriceButtonBinding
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import common.Typefaces
import common.viewBinding
import components.ButtonState
import components.StateAnimation
import components.StateValues
import kotlin.random.Random

internal class PriceButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewBinding { ViewPriceButtonBinding.bind(this) }
    private val stateAnimation = StateAnimation(context, ::onAnimationFrame)

    init {
        // The layout is inflated into this view itself. The binding accesses below rely on these
        // children already existing.
        checkNotNull(LayoutInflater.from(this.context).inflate(R.layout.view_price_button, this, true))
        // With clipToOutline set, the outline of the rounded background clips the children to the
        // 8dp corners.
        clipToOutline = true

        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics))
            .build()
        background = MaterialShapeDrawable(shapeAppearanceModel)

        binding.period.typeface = Typefaces[context, Typefaces.Semibold]
        binding.price.typeface = Typefaces[context, Typefaces.Bold]
        binding.originalPrice.apply {
            typeface = Typefaces[context, Typefaces.Medium]
            // The strike-through flag is OR-ed onto the price's paint flags, and the result is
            // given to originalPrice.
            paintFlags = (binding.price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
        }

        // In the layout editor a random state is painted directly, so previews show either the
        // selected or the normal look.
        if (isInEditMode) {
            stateAnimation.apply {
                onAnimationFrame(
                    when (Random.nextBoolean()) {
                        true -> selectedState
                        else -> normalState
                    }
                )
            }
        }

        // Jump straight to the normal state without animating
        stateAnimation.spring.apply {
            // skipToEnd finishes the spring at 0 right away, so the button first appears in the
            // normal state instead of animating into it.
            animateToFinalPosition(0f)
            skipToEnd()
        }
        isClickable = true
    }

    /**
     * Applies one frame of the state animation. The cast holds only while the background is still
     * the MaterialShapeDrawable set in init.
     */
    private fun onAnimationFrame(values: StateValues) {
        (background as MaterialShapeDrawable).apply {
            fillColor = ColorStateList.valueOf(values.backgroundColor)
            setStroke(values.strokeWidth, values.strokeColor)
        }
        binding.price.alpha = values.priceAlpha
    }

    fun setPriceTexts(period: String?, price: String, originalPrice: String?, isLoading: Boolean) {
        // The visibility changes below are animated as one transition between the loading and
        // loaded looks.
        TransitionManager.beginDelayedTransition(this)
        binding.period.isGone = isLoading
        binding.price.isGone = isLoading
        // originalPrice stays hidden when it is null, even when loading is finished.
        binding.originalPrice.isGone = isLoading || originalPrice == null
        binding.progress.isVisible = isLoading

        // Texts are set even while loading, so they are already in place when the views become
        // visible again.
        binding.period.text = period
        binding.price.text = price
        binding.originalPrice.text = originalPrice
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        val state = when (selected) {
            true -> ButtonState.SELECTED
            else -> ButtonState.NORMAL
        }

        stateAnimation.apply {
            // Each change retargets the spring from its current position, so quick toggling
            // reverses the animation instead of restarting it.
            spring.animateToFinalPosition(if (state == ButtonState.NORMAL) 0f else 1f)
        }
    }
}
