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
import common.FontLoader
import delegates.bindViewGroup
import font.FontFamily
import app.promotion.PlanButton
import app.promotion.PlanData
import theme.ThemeAttributes
import viewbinding.ViewBindingInflater

/**
 * Vertical plan button. It shows the price, with the original price struck through beside it.
 */
internal class PlanButtonVertical @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PlanButton(context, attrs, defStyleAttr) {

    private val binding by bindViewGroup(BindingFactory(this))
    override val period: TextView by FontLoader.lazyValue { binding.period }
    override val progress: View by FontLoader.lazyValue { binding.progress }
    /**
     * Unlike the horizontal button, the primary view here is the price.
     */
    override val primaryView: View by FontLoader.lazyValue { binding.price }

    init {
        val inflater = LayoutInflater.from(context)
        // The layout must be attached before super.init() and before the binding reads its
        // children.
        checkNotNull(inflater.inflate(2131624165, this, true))
        super.init()
        val typeface = ThemeAttributes.resolveTypeface(context, 2130969859)
        binding.period.typeface = FontLoader.createTypeface(
            context,
            typeface,
            FontFamily.Medium,
        )
        binding.price.typeface = FontLoader.createTypeface(
            context,
            typeface,
            FontFamily.Bold,
        )
        binding.originalPrice.typeface = FontLoader.createTypeface(
            context,
            typeface,
            FontFamily.Normal,
        )
        // The original price takes the price view's paint flags plus strike-through, not its own
        // earlier flags.
        binding.originalPrice.paintFlags = binding.price.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun setData(uiModel: PlanData) {
        super.setData(uiModel)
        binding.price.isVisible = !uiModel.isPriceHidden
        // The original price is shown only when it is non-null and prices are not hidden. Both
        // texts are set either way.
        binding.originalPrice.isVisible = !uiModel.isPriceHidden && uiModel.originalPrice != null
        binding.price.text = uiModel.price
        binding.originalPrice.text = uiModel.originalPrice
    }

    private class BindingFactory(private val group: ViewGroup) : (ViewGroup) -> ViewPlanButtonVerticalBinding {
        override fun invoke(viewGroup: ViewGroup): ViewPlanButtonVerticalBinding =
            ViewBindingInflater(ViewPlanButtonVerticalBinding::class.java).inflate(group)
    }
}
