/*
 * Three-tile picker that pairs regular and discounted offerings by position and reports the chosen
 * discounted offering to onPlanSelectedListener. updateOfferings stores both lists, fills the
 * tiles and selects the middle one; selectPlan keeps exactly one tile selected and finds the
 * offering from which tile is selected. It also adjusts the middle tile on short screens and lets
 * the trial text take two lines when needed.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.updateLayoutParams
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewDiscountPlansBinding
import com.zenrolio.foundation.android.userinteraction.subscription.model.ProductOffering
import com.zenrolio.foundation.applicationmanagement.market.Product
import extensions.using
import screen.ScreenSizes
import utils.getScreenSize
import java.util.Locale

class DiscountPlansView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by using(ViewDiscountPlansBinding::bind)

    var onPlanSelectedListener: ((ProductOffering) -> Unit)? = null

    private var offerings: List<ProductOffering> = listOf()
    private var discountOfferings: List<ProductOffering> = listOf()

    /**
     * Position of the selected tile among first, second and third, which is also the index into
     * discountOfferings; it is -1 when no tile is selected.
     */
    private val selectedPlanIndex
        get() = listOf(
            binding.first, binding.second, binding.third
        ).indexOfFirst { it.isSelected }

    init {
        checkNotNull(LayoutInflater.from(getContext()).inflate(R.layout.view_discount_plans, this, true))
        binding.first.setOnClickListener {
            selectPlan(binding.first)
        }
        binding.second.setOnClickListener {
            selectPlan(binding.second)
        }
        binding.third.setOnClickListener {
            selectPlan(binding.third)
        }

        // Only screens under 600dp tall change the middle tile's ratio, and one of two ratios is
        // picked by whether the width reaches ScreenSizes.wideWidth.
        val screenSize = getScreenSize(context)
        if (screenSize.heightDp < 600) {
            binding.second.updateLayoutParams<ConstraintLayout.LayoutParams> {
                dimensionRatio = if (screenSize.widthDp >= ScreenSizes.wideWidth) "95:110" else "95:81"
            }
        }
    }

    /**
     * Fills the notice with the trial length and reports the selected discounted offering;
     * onPlanSelectedListener must already be set, since it is dereferenced with !!.
     */
    private fun setTrial(trialLength: Int) {
        binding.notice.text = context.getString(R.string.subscription_trial_date_expanded, trialLength)
        onPlanSelectedListener!!.invoke(discountOfferings[selectedPlanIndex])
    }

    fun selectPlan(selected: DiscountPlanButton) = with(binding) {
        // Until both lists have entries, taps do nothing and the tiles keep their current state.
        if ((discountOfferings.isEmpty() || offerings.isEmpty()))
            return@with
        first.isSelected = false
        second.isSelected = false
        third.isSelected = false
        selected.isSelected = true
        // Subscriptions hide the forever notice and purchases hide the trial notice; for example,
        // tapping third with a Subscription at discountOfferings[2] shows notice and hides
        // noticeForever.
        binding.noticeForever.isInvisible = discountOfferings[selectedPlanIndex].product is Product.Subscription
        binding.notice.isInvisible = discountOfferings[selectedPlanIndex].product is Product.Purchase
        setTrial(discountOfferings[selectedPlanIndex].trial)
        onPlanSelectedListener?.invoke(discountOfferings[selectedPlanIndex])
    }


    fun updateOfferings(offerings: List<ProductOffering>, discountOfferings: List<ProductOffering>) =
        with(binding) {
            // List equality compares contents, so a repeated call with equal lists leaves the
            // selection and the layout listeners untouched.
            if (this@DiscountPlansView.offerings != offerings || this@DiscountPlansView.discountOfferings != discountOfferings) {
                this@DiscountPlansView.offerings = offerings
                this@DiscountPlansView.discountOfferings = discountOfferings
                // If either list has fewer than three entries, the tiles keep their old texts, but
                // the new lists are still stored.
                if (offerings.size >= 3 && discountOfferings.size >= 3) {
                    first.priceText = offerings[0].price
                    second.priceText = offerings[1].price
                    third.priceText = offerings[2].price

                    first.discountPriceText = discountOfferings[0].price
                    second.discountPriceText = discountOfferings[1].price
                    third.discountPriceText = discountOfferings[2].price

                    first.planText = offerings[0].periodFormatted
                    second.planText = offerings[1].periodFormatted
                    third.planText = offerings[2].periodFormatted

                }
                // The middle tile becomes the default choice after each change.
                selectPlan(second)

                val language = Locale.getDefault().language.lowercase()
                // contains matches the code anywhere in the language string, and these languages
                // get two lines from the start.
                if (language.contains("de") || language.contains("hu") || language.contains("pl")
                ) {
                    trialText.setLines(2)
                } else {
                    // Other languages start as laid out and switch to two lines only after a
                    // layout shows the last line ellipsized; the listener stays registered for
                    // later layouts.
                    trialText.viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val l = trialText.layout ?: return
                            val lines: Int = l.lineCount
                            if (lines > 0 && l.getEllipsisCount(lines - 1) > 0) {
                                trialText.setLines(2)
                            }
                        }
                    })
                }
            }
        }
}
