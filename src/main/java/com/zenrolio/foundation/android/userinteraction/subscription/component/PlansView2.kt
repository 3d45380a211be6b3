/*
 * A plan picker that offers monthly, yearly and forever buttons and keeps exactly one of them
 * selected through each button's isSelected flag, starting with yearly. Every click goes through
 * selectPlan, which clears all three flags, marks the tapped button, swaps the notice text and
 * pushes the new index and price to the trial view and to onPlanSelectedListener. updatePrices
 * fills in the three prices in that same order, sends the current selection's price to the trial
 * view again, and then shows a discount badge.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.component

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewPlans2Binding
import com.zenrolio.timerplus.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import theme.ThemeUtils

class PlansView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by l5.a_2.d(this) { q5.a_2(ViewPlans2Binding::class.java).a(this) }

    /**
     * Index order 0 monthly, 1 yearly, 2 forever matches the prices list order in updatePrices,
     * and the result is -1 if no button is selected.
     */
    val selectedPlanIndex: Int
        get() = listOf(binding.monthly, binding.yearly, binding.forever).indexOfFirst { it.isSelected }

    val selectedPlanPrice: String
        get() = when (selectedPlanIndex) {
            0 -> "${binding.monthly.priceText}"
            2 -> "${binding.forever.priceText}"
            else -> "${binding.yearly.priceText}"
        }

    var onPlanClickedListener: (() -> Unit)? = null
    var onPlanSelectedListener: ((Int) -> Unit)? = null
        set(value) {
            // Assigning a listener calls it at once with the current index, so a new listener
            // learns the default (1, yearly) without waiting for a click.
            field = value
            value?.invoke(selectedPlanIndex)
        }

    init {

        checkNotNull(LayoutInflater.from(context).inflate(R.layout.view_plans2, this, true))

        // selectPlan is bypassed here, so the notice text and the trial view are not updated until
        // the first click or updatePrices.
        binding.yearly.isSelected = true // set default to true here to avoid listener invoked

        binding.monthly.setOnClickListener {
            // This fires before the selection changes, so a listener reading selectedPlanIndex
            // still sees the previous plan.
            onPlanClickedListener?.invoke()
            selectPlan(binding.monthly)
        }
        binding.yearly.setOnClickListener {
            onPlanClickedListener?.invoke()
            selectPlan(binding.yearly)
        }
        binding.forever.setOnClickListener {
            onPlanClickedListener?.invoke()
            selectPlan(binding.forever)
        }
        binding.monthly.setPlanText(context.getString(R.string.subscription_month))
        binding.yearly.setPlanText(context.getString(R.string.subscription_year))
        binding.forever.setPlanText(context.getString(R.string.subscription_forever))

        // These are whole-screen metrics, not this view's size; below 600dp of width only the
        // yearly button's aspect ratio is changed.
        val displayMetrics = Resources.getSystem().displayMetrics
        val screenWidthDp = displayMetrics.widthPixels / displayMetrics.density

        if (screenWidthDp < 600){
            binding.yearly.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // For example, 1080x2340 pixels gives about 2.17 and the taller 95:110 shape,
                // while 1080x1920 gives about 1.78 and 95:81.
                val heightWidthRatio = displayMetrics.heightPixels / displayMetrics.widthPixels.toFloat()
                val ratio =
                    if (heightWidthRatio >= 1.8f) {
                        "95:110"
                    } else {
                        "95:81"
                    }
                dimensionRatio = ratio
            }
        }

    }

    fun selectPlan(button: PlanButton2) {
        binding.monthly.isSelected = false
        binding.yearly.isSelected = false
        binding.forever.isSelected = false

        button.isSelected = true

        // This is read after the flags change, so it reflects the button that was just tapped.
        val noticeTextId =
            if (selectedPlanIndex == 2) R.string.subscription_notice_forever else R.string.subscription_notice
        binding.notice.text = context.getString(noticeTextId)

        val price = "${button.priceText}"
        binding.trial.onPlanSelectedListener.invoke(selectedPlanIndex, price)
        onPlanSelectedListener?.invoke(selectedPlanIndex)
    }

    fun updatePrices(discount: Int, prices: List<String>) {
        // With fewer than three prices, all button texts stay as they were.
        prices.takeIf { it.size >= 3 }?.let {
            binding.monthly.setPriceText(prices[0])
            binding.yearly.setPriceText(prices[1])
            binding.forever.setPriceText(prices[2])
        }
        // getOrNull returns null for index -1 or a short list, which falls back to the price shown
        // on the selected button.
        val selectedPlanPrice = prices.getOrNull(selectedPlanIndex) ?: this.selectedPlanPrice
        binding.trial.onPlanSelectedListener.invoke(selectedPlanIndex, selectedPlanPrice)

        binding.discount.visibility = VISIBLE
        binding.discount.text = context.getString(R.string.subscription_discount, discount)
        binding.discount.background = MaterialShapeDrawable(
            ShapeAppearanceModel().withCornerSize(
                4f * Resources.getSystem().displayMetrics.density
            )
        ).apply {
            fillColor = ColorStateList.valueOf(ThemeUtils.themeColor(context, R.attr.colorPrimary))
        }
    }
}
