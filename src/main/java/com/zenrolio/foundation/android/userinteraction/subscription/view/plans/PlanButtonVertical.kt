/*
 * Renders one subscription plan as a vertical button. After the layout is inflated, init sets
 * three text views to medium, bold and regular weights of the theme's plan font, and gives
 * firstTextView a strike-through. setData then shows the price in thirdTextView and the
 * struck-through original price in firstTextView. The base PlanButton uses secondTextView as the
 * period and thirdTextView as the primary view.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.view.plans

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewPlanButtonVerticalBinding
import app.font.FontFamily
import app.text.FontLoader
import com.zenrolio.foundation.android.userinteraction.subscription.R
import viewbinding.bindViewGroup
import app.promotion.PlanButton
import app.promotion.PlanData
import theme.ThemeAttributes
import viewbinding.ViewBindingInflater

internal class PlanButtonVertical @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PlanButton(context, attrs, defStyleAttr) {

    private val binding by bindViewGroup(BindingFactory(this))
    override val period: TextView by lazy { binding.secondTextView }
    override val progress: View by lazy { binding.progressIndicator }
    override val primaryView: View by lazy { binding.thirdTextView }

    init {
        val inflater = LayoutInflater.from(context)
        // The layout must be inflated before binding is read by super.init() and the font setup
        // below.
        checkNotNull(inflater.inflate(R.layout.view_plan_button_vertical, this, true))
        super.init()
        val typeface = ThemeAttributes.resolveTypeface(context, R.attr.planFontFamily)
        binding.secondTextView.typeface = FontLoader.load(
            context,
            typeface,
            FontFamily.Medium,
        )
        binding.thirdTextView.typeface = FontLoader.load(
            context,
            typeface,
            FontFamily.Bold,
        )
        binding.firstTextView.typeface = FontLoader.load(
            context,
            typeface,
            FontFamily.regular,
        )
        // firstTextView gets thirdTextView's paint flags plus strike-through, so the original
        // price always renders crossed out.
        binding.firstTextView.paintFlags = binding.thirdTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun setData(uiModel: PlanData) {
        super.setData(uiModel)
        binding.thirdTextView.isVisible = !uiModel.isPriceHidden
        // The original price is shown only when prices are not hidden and originalPrice is
        // non-null; an empty string still makes the view visible.
        binding.firstTextView.isVisible = !uiModel.isPriceHidden && uiModel.originalPrice != null
        binding.thirdTextView.text = uiModel.price
        binding.firstTextView.text = uiModel.originalPrice
    }

    /**
     * Always binds the group given at construction, which is this button, and ignores invoke's
     * argument.
     */
    private class BindingFactory(private val group: ViewGroup) : (ViewGroup) -> ViewPlanButtonVerticalBinding {
        override fun invoke(viewGroup: ViewGroup): ViewPlanButtonVerticalBinding =
            ViewBindingInflater(ViewPlanButtonVerticalBinding::class.java).bind(group)
    }
}
