/*
 * A vertical picker for three subscription plans: the view inflates its layout, wires three
 * HorizontalPlanButton children as a single-choice group, and fills them from a list of
 * ProductOffering. Selection state lives only in each button's isSelected flag. selectedPlanIndex
 * reads that flag back, and select() clears all three buttons before marking one, then reports the
 * offering at that index. Prices arrive as preformatted strings. The second plan's price is turned
 * into a per-month figure, and its discount line shows twelve monthly prices crossed out next to
 * the yearly price.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.component

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewVerticalPlansBinding
import com.zenrolio.foundation.android.userinteraction.subscription.model.ProductOffering
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import dimensions.CornerSizeFactory
import extensions.bindView
import extensions.resolveColor
import formatting.NumberFormatCache
import java.text.NumberFormat
import java.util.Locale
import services.ServiceLocator

class VerticalPlansView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by bindView {
        ViewVerticalPlansBinding.bind(this)
    }

    // Shared number format, rebuilt whenever the default format locale changes
    private val priceFormat = run {
        val formatLocale = Locale.getDefault(Locale.Category.FORMAT)
        if (NumberFormatCache.locale != formatLocale) {
            NumberFormatCache.locale = Locale.getDefault(Locale.Category.FORMAT)
            NumberFormatCache.numberFormat = null
        }
        (NumberFormatCache.numberFormat
            ?: NumberFormat.getInstance(Locale.getDefault(Locale.Category.FORMAT))
                .also { NumberFormatCache.numberFormat = it })
            .apply {
                // With exactly two digits, 4.999 formats as "5.00" and 9.5 as "9.50" in an English
                // locale.
                minimumFractionDigits = 2
                maximumFractionDigits = 2
            }
    }

    /**
     * Kept so that select() can map a button index to an offering; while it is empty, selecting a
     * plan reports nothing.
     */
    private var offerings = emptyList<ProductOffering>()

    /**
     * Fired by select(), either from a click that changes the plan or from any assignment to
     * selectedPlanIndex, including one that re-selects the current plan.
     */
    var onPlanSelectedListener: ((ProductOffering) -> Unit)? = null
    /**
     * Fired on every tap, even on the plan that is already selected.
     */
    var onPlanClickedListener: (() -> Unit)? = null

    /**
     * Returns -1 when no button is selected, which is the state before any click or assignment.
     */
    var selectedPlanIndex: Int
        get() {
            with(binding) {
                return arrayOf(
                    first,
                    second,
                    third
                ).indexOfFirst { it.isSelected }
            }
        }
        set(value) {
            // Values outside 0..2 are ignored and leave the current selection unchanged.
            when (value) {
                0 -> binding.first.select()
                1 -> binding.second.select()
                2 -> binding.third.select()
            }
        }

    init {
        // Inflates the layout into this view, so the three buttons exist before the click
        // listeners below are attached.
        checkNotNull(
            LayoutInflater.from(context)
                .inflate(R.layout.view_vertical_plans, this, true)
        )

        binding.first.setOnClickListener {
            onPlanClickedListener?.invoke()

            // Re-tapping the selected plan reports the click but skips select(), so
            // onPlanSelectedListener does not fire twice.
            if (selectedPlanIndex != 0) {
                binding.first.select()
            }
        }

        binding.second.setOnClickListener {
            onPlanClickedListener?.invoke()

            if (selectedPlanIndex != 1) {
                binding.second.select()
            }
        }

        binding.third.setOnClickListener {
            onPlanClickedListener?.invoke()

            if (selectedPlanIndex != 2) {
                binding.third.select()
            }
        }
    }

    /**
     * Clearing all three first keeps at most one button selected, so the getter's indexOfFirst has
     * only one match.
     */
    private fun HorizontalPlanButton.select() {
        binding.first.isSelected = false
        binding.second.isSelected = false
        binding.third.isSelected = false

        this.isSelected = true

        // This runs after isSelected is set, so selectedPlanIndex points at this button. The
        // listener is only called when offerings holds an entry for that index.
        offerings.getOrNull(selectedPlanIndex)?.let { onPlanSelectedListener?.invoke(it) }
    }

    /**
     * Expects offerings in the order monthly, yearly, third. With fewer than three entries the
     * buttons keep their old texts, but the discount title is still set.
     */
    fun setOfferings(discount: Int, offerings: List<ProductOffering>) {
        this.offerings = offerings

        with(binding) {
            if (offerings.size >= 3) {
                first.setPriceText(
                    context.getString(R.string.iap_plan_price_formatter, offerings[0].price)
                )

                // Yearly price shown as its per-month equivalent
                second.setPriceText(
                    try {
                        val yearPrice = offerings[1].price

                        // For example, "$59.99" gives numberStart 1 and numberEnd 5, and "59.99" /
                        // 12 = 4.999, which formats to "$5.00". A string with no digits gives -1,
                        // substring throws, and the catch below takes over.
                        val numberStart = yearPrice.indexOfFirst { char -> char.isDigit() }
                        val numberEnd = yearPrice.indexOfLast { char -> char.isDigit() }

                        val priceText = yearPrice.substring(numberStart, numberEnd + 1)
                        // parse throws when the digits do not fit the current locale's format.
                        // toFloat means the division is done in single precision.
                        val price = priceFormat.parse(priceText).toFloat() / 12f

                        val results = buildString {
                            // Keeps any currency text around the number, for example the " €"
                            // suffix in "59.99 €".
                            if (numberStart != 0) {
                                append(yearPrice.substring(0, numberStart))
                            }
                            append(priceFormat.format(price))
                            if (numberEnd != yearPrice.length - 1) {
                                append(yearPrice.substring(numberEnd + 1))
                            }
                        }

                        context.getString(R.string.iap_plan_price_formatter, results)
                    } catch (e: Exception) {
                        // If conversion fails, the raw string is logged and the yearly price is
                        // shown unconverted, without the price formatter.
                        ServiceLocator.getInstance().logger.run {
                            info("yearPrice = ${offerings[1].price}")
                            error(e)
                        }
                        offerings[1].price
                    }
                )

                // The third price is shown as given, without the formatter string the other two
                // use.
                third.setPriceText(offerings[2].price)

                first.setPlanText(offerings[0].period)
                second.setPlanText(offerings[1].period)
                third.setPlanText(offerings[2].period)
            }

            discountText.apply {
                isVisible = true
                text = context.getString(R.string.iap_plans_title, discount)
                // A new background drawable is built on every call, filled with the theme's
                // secondary color.
                background = MaterialShapeDrawable(
                    ShapeAppearanceModel()
                        .withCornerSize(CornerSizeFactory.create(1, 4))
                ).apply {
                    fillColor = context.resolveColor(R.attr.design_default_color_secondary)
                        .let(ColorStateList::valueOf)
                }
            }

            // The crossed-out yearly sum needs the monthly and yearly offerings; without them the
            // second plan keeps its discount text.
            if (offerings.size < 2) return@with
            val monthPriceText = offerings[0].price
            val yearPrice = offerings[1].price

            // Monthly price over a year, crossed out, followed by the yearly price
            second.setDiscountText(
                try {
                    // For example, "$9.99" becomes 9.99 * 12 = 119.88 and is rebuilt as "$119.88",
                    // with the prefix and suffix kept as in the yearly case.
                    val numberStart = monthPriceText.indexOfFirst { char -> char.isDigit() }
                    val numberEnd = monthPriceText.indexOfLast { char -> char.isDigit() }

                    val monthPriceT = monthPriceText.substring(numberStart, numberEnd + 1)
                    val monthPrice = priceFormat.parse(monthPriceT).toFloat() * 12f

                    buildString {
                        if (numberStart != 0) {
                            append(monthPriceText.substring(0, numberStart))
                        }
                        append(priceFormat.format(monthPrice))
                        if (numberEnd != monthPriceText.length - 1) {
                            append(monthPriceText.substring(numberEnd + 1))
                        }
                    }
                } catch (e: Exception) {
                    val monthPrice = offerings[0].price
                    ServiceLocator.getInstance().logger.run {
                        info("monthPrice = $monthPrice")
                        error(e)
                    }
                    // On failure or an empty result, null reaches setDiscountText instead of a
                    // spanned string.
                    null
                }?.takeIf { it.isNotEmpty() }?.let { price ->
                    SpannableStringBuilder().apply {
                        append(price)
                        // The strike and grey spans cover only the computed yearly sum.
                        // EXCLUSIVE_EXCLUSIVE keeps them from growing over the text appended after
                        // them.
                        setSpan(
                            StrikethroughSpan(),
                            0,
                            price.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        setSpan(
                            ForegroundColorSpan(
                                context.resolveColor(R.attr.mainThemeDarkGreyColor)
                            ),
                            0,
                            price.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        append(" ")
                        append(yearPrice)
                        // Starts one character past the sum to skip the space. With "$119.88" and
                        // "$59.99", the colored range is 8 to 14.
                        setSpan(
                            ForegroundColorSpan(
                                context.resolveColor(R.attr.design_default_color_secondary)
                            ),
                            price.length + 1,
                            this.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            )
        }
    }
}
