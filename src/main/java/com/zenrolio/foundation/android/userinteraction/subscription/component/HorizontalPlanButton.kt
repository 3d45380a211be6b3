/*
 * Row-style plan button with a radio button, a price, a plan and an optional discount title. Its
 * selected state is shown in two places: setSelected swaps between two prebuilt outlined
 * backgrounds and checks or unchecks the radio button. A tap on the radio button is turned into a
 * click on the whole row, so the owner's click handling stays the one place where selection
 * changes.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.component

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.withStyledAttributes
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewHorizontalPlanButtonBinding
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import extensions.resolveThemeColor
import extensions.using

class HorizontalPlanButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding by using(ViewHorizontalPlanButtonBinding::bind)

    /**
     * Built once in init and swapped by setSelected; both stay null in the layout editor, so there
     * setSelected clears the background.
     */
    private val unselectedBackground: MaterialShapeDrawable?
    private val selectedBackground: MaterialShapeDrawable?


    var priceText: CharSequence?
        get() = binding.priceText.text
        set(value) {
            binding.priceText.text = value
        }

    var discountText: CharSequence?
        get() = binding.titleText.text
        set(value) {
            binding.titleText.text = value
            // A null or empty title is removed from the layout with GONE, not just hidden, so the
            // row closes up the space.
            if (value.isNullOrEmpty()) {
                binding.titleText.visibility = View.GONE
            } else {
                binding.titleText.visibility = View.VISIBLE
            }
        }

    var planText: CharSequence?
        get() = binding.planText.text
        set(value) {
            binding.planText.text = value
        }

    init {
        checkNotNull(LayoutInflater.from(getContext()).inflate(R.layout.view_horizontal_plan_button, this, true))
        if (!isInEditMode) {
            val backgroundCornerSize = context.resources.getDimension(R.dimen.subscription_horizontal_button_corner_radius)
            // The unselected outline uses colorPrimary with the normal stroke width; the selected
            // one differs only in its wider stroke dimension and in using colorSecondary.
            unselectedBackground = MaterialShapeDrawable(
                ShapeAppearanceModel()
                    .withCornerSize(AbsoluteCornerSize(backgroundCornerSize))
            ).apply {
                fillColor = ColorStateList.valueOf(Color.TRANSPARENT)
                strokeWidth = context.resources.getDimension(R.dimen.subscription_horizontal_button_stroke_width)
                strokeColor = ColorStateList.valueOf(context.resolveThemeColor(R.attr.colorPrimary))
            }

            selectedBackground = MaterialShapeDrawable(
                ShapeAppearanceModel()
                    .withCornerSize(AbsoluteCornerSize(backgroundCornerSize))
            ).apply {
                fillColor = ColorStateList.valueOf(Color.TRANSPARENT)
                strokeWidth = context.resources.getDimension(R.dimen.subscription_horizontal_button_selected_stroke_width)
                strokeColor = ColorStateList.valueOf(context.resolveThemeColor(R.attr.colorSecondary))
            }

            clipToOutline = true
            // Route radio button taps through the parent's click only when the states differ
            binding.radioButton.setOnClickListener {
                // A tap toggles the radio before this runs, so on an unselected row checked
                // becomes true while isSelected is still false, and performClick runs. A
                // RadioButton never unchecks itself on a tap, so tapping an already selected row
                // leaves both true and sends no click.
                if (isSelected != binding.radioButton.isChecked) {
                    performClick()
                }
            }
            context.withStyledAttributes(attrs, R.styleable.PlanButton) {

                binding.radioButton.buttonTintList = getColorStateList(R.styleable.PlanButton_android_tint)
            }
            // Starts unselected, and setSelected replaces this background whenever the state
            // changes.
            background = unselectedBackground
        } else {
            unselectedBackground = null
            selectedBackground = null
        }
    }

    override fun setSelected(selected: Boolean) {
        // The background is swapped before super.setSelected and the radio is updated after it.
        // Setting isChecked in code does not go through the radio's click listener, so this never
        // calls performClick.
        background = if (selected) selectedBackground else unselectedBackground
        super.setSelected(selected)
        binding.radioButton.isChecked = selected
    }
}
