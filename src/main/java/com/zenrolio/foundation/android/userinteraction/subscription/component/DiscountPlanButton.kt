/*
 * Plan tile for the discount layout that shows a crossed-out regular price, a plan period and a
 * discounted price. Outside the layout editor it builds two rounded MaterialShapeDrawables from
 * the PlanButton styled attributes and the theme. It puts them in a StateListDrawable, so the
 * view's selected state alone picks the look, and it takes its text colors from the same
 * attributes.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.component

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.getColorStateListOrThrow
import androidx.core.content.withStyledAttributes
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewDiscountPlanButtonBinding
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import extensions.resolveThemeColor
import extensions.using

class DiscountPlanButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by using(ViewDiscountPlanButtonBinding::bind)

    /**
     * Writes to oldPlanText, which init draws with a strike-through, so this is the price shown
     * crossed out.
     */
    var priceText: CharSequence?
        get() = binding.oldPlanText.text
        set(value) {
            binding.oldPlanText.text = value
        }

    var planText: CharSequence?
        get() = binding.planText.text
        set(value) {
            binding.planText.text = value
        }

    /**
     * Shown in subtitleText, the line that keeps normal text beside the crossed-out priceText.
     */
    var discountPriceText: CharSequence?
        get() = binding.subtitleText.text
        set(value) {
            binding.subtitleText.text = value
        }

    init {
        checkNotNull(LayoutInflater.from(getContext()).inflate(R.layout.view_discount_plan_button, this, true))
        // In the layout editor only the inflated layout is shown, with no backgrounds or colors
        // set.
        if (!isInEditMode) {
            clipToOutline = true
            val backgroundCornerSize = context.resources.getDimension(R.dimen.subscription_rounded_button_corner_radius)

            context.withStyledAttributes(attrs, R.styleable.PlanButton) {
                val selectedColor = context.resolveThemeColor(R.attr.colorSecondary)
                // android:tint is required, because getColorStateListOrThrow throws when it is
                // absent; the same list outlines the normal state and fills the selected state.
                val borderColor = getColorStateListOrThrow(R.styleable.PlanButton_android_tint)
                val shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(backgroundCornerSize)

                val normalBackground = MaterialShapeDrawable(shapeAppearanceModel).apply {
                    fillColor = ColorStateList.valueOf(Color.TRANSPARENT)
                    // 1dp is converted to pixels with the system display metrics rather than this
                    // context's resources.
                    strokeWidth = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics
                    )
                    strokeColor = borderColor
                }

                val selectedBackground = MaterialShapeDrawable(shapeAppearanceModel).apply {
                    // The opacity fraction defaults to 0, which gives a fully transparent fill;
                    // for example, 0.2 gives alpha (255 * 0.2).toInt() = 51 on the tint colors.
                    fillColor = borderColor.withAlpha((255 * getFraction(R.styleable.PlanButton_backgroundEnabledOpacity, 1, 1, 0f)).toInt())
                    strokeWidth = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics
                    )
                    strokeColor = ColorStateList.valueOf(selectedColor)
                }

                background = StateListDrawable().apply {
                    // The selected entry must come before the wildcard, because a
                    // StateListDrawable uses the first entry whose states match, and the wildcard
                    // matches everything.
                    addState(intArrayOf(android.R.attr.state_selected), selectedBackground)
                    addState(StateSet.WILD_CARD, normalBackground)
                }
                binding.planText.setTextColor(getColorStateList(R.styleable.PlanButton_android_textColor))
                binding.subtitleText.setTextColor(getColorStateList(R.styleable.PlanButton_android_textColor))

                binding.oldPlanText.setTextColor(getColorStateList(R.styleable.PlanButton_android_textColorSecondary))
            }
            // ORing in the flag keeps the paint flags that are already set.
            binding.oldPlanText.run { paintFlags = paintFlags or STRIKE_THRU_TEXT_FLAG }

        }
    }
}
