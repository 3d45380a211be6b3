/*
 * Renders one subscription plan as a horizontal button. setData decides which of four text views
 * show which price strings from a PlanData, builds span-styled price text, and sets the button's
 * minimum height. The base PlanButton reads period, progress and primaryView, which all come from
 * the inflated binding. In the stacked layout, an AutoSizeListener runs once after the next global
 * layout; if the bold price has shrunk below an 18sp threshold, it caps fourthTextView's auto-size
 * range below that price. onLayout ties the promotion label's text-resize threshold to the current
 * width on every layout pass.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.view.plans

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.core.graphics.ColorUtils
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.ViewPlanButtonHorizontalBinding
import app.font.FontFamily
import app.text.FontLoader
import com.zenrolio.foundation.android.userinteraction.subscription.R
import viewbinding.bindViewGroup
import app.promotion.PlanButton
import app.promotion.PlanData
import app.promotion.PriceInfo
import theme.ThemeAttributes
import app.util.MiscUtils
import viewbinding.ViewBindingInflater
import kotlin.math.min

internal class PlanButtonHorizontal @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PlanButton(context, attrs, defStyleAttr) {

    /**
     * Views are reached through this binding of this group's children, so it is only usable after
     * init has inflated the layout into this view.
     */
    private val binding by bindViewGroup(BindingFactory(this))
    override val period: TextView by lazy { binding.thirdTextView }
    override val progress: View by lazy { binding.progressIndicator }
    /**
     * period and primaryView are the same thirdTextView in this layout.
     */
    override val primaryView: View by lazy { binding.thirdTextView }
    private val promotionLabel: PromoLabelHorizontal by lazy { binding.promoLabel }

    /**
     * The minimum height for plans without an original price; discountHeight is the taller one
     * used when originalPrice is non-null.
     */
    private val plainHeight = MiscUtils.dipToPixels(52f, TypedValue.COMPLEX_UNIT_DIP)
    private val discountHeight = MiscUtils.dipToPixels(68f, TypedValue.COMPLEX_UNIT_DIP)

    init {
        val inflater = LayoutInflater.from(context)
        // Inflation must come first because everything below, including the font setup, reads
        // views through binding.
        checkNotNull(inflater.inflate(R.layout.view_plan_button_horizontal, this, true))
        super.init()
        val fontFamily = ThemeAttributes.resolveTypeface(context, R.attr.planFontFamily)
        binding.thirdTextView.typeface = FontLoader.load(
            context,
            fontFamily,
            FontFamily.regular,
        )
        binding.secondTextView.typeface = FontLoader.load(
            context,
            fontFamily,
            FontFamily.Bold,
        )
    }

    /**
     * Builds one line of the form "originalPrice price priceInterval". The first and last parts
     * are optional and drawn in planTextColor with reduced alpha. The price is bold and uses
     * planPriceColor. For example, "$20", "$12" and "/month" give "$20 $12 /month", with "$20"
     * struck through.
     */
    private fun buildPriceText(
        uiModel: PlanData,
    ): SpannedString {
        val sb = SpannableStringBuilder()
        val primary = ThemeAttributes.resolveColor(context, R.attr.planTextColor)

        val originalPrice = uiModel.originalPrice
        // A blank original price is skipped here, but setData still uses discountHeight for it,
        // because setData only checks for null.
        if (!originalPrice.isNullOrBlank()) {
            val style = ForegroundColorSpan(
                ColorUtils.setAlphaComponent(primary, 166),
            )
            val start = sb.length
            sb.append(
                originalPrice,
                StrikethroughSpan(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
            // The space is appended before the color span is set, so the faded color also covers
            // it; only the strikethrough stops at the price text.
            sb.append(" ")
            sb.setSpan(style, start, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        val style = ForegroundColorSpan(
            ThemeAttributes.resolveColor(
                context,
                R.attr.planPriceColor,
            ),
        )

        val start = sb.length
        sb.append(
            uiModel.price,
            StyleSpan(Typeface.BOLD),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
        )
        sb.setSpan(style, start, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // This separator comes after setSpan, and INCLUSIVE_EXCLUSIVE spans do not grow at their
        // end, so the space is neither bold nor price-colored.
        sb.append(" ")

        val priceInterval = uiModel.priceInterval
        if (!priceInterval.isNullOrBlank()) {
            val style = ForegroundColorSpan(
                ColorUtils.setAlphaComponent(primary, 166),
            )

            val start = sb.length
            sb.append(priceInterval)
            sb.setSpan(style, start, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        return SpannedString(sb)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Recomputed on every layout so that the label's resize threshold stays at 30% of the
        // current width, e.g. a 1000 px wide button gives 300.
        binding.promoLabel.textResizeThresholdWidth = (width * 0.3).toInt()
    }

    override fun setData(uiModel: PlanData) {
        super.setData(uiModel)

        // Only the three price views are hidden here; textContainer keeps whatever visibility an
        // earlier call left it with.
        if (uiModel.isPriceHidden) {
            binding.fourthTextView.visibility = View.GONE
            binding.secondTextView.visibility = View.GONE
            binding.firstTextView.visibility = View.GONE
        } else {
            val priceInterval = uiModel.priceInterval
            // The stacked layout needs a non-empty priceInterval and a non-compact plan. Otherwise
            // the flags fall through to the full-price, installment-only or default branches, in
            // that order.
            val useStackedLayout =
                uiModel.isStacked && !uiModel.isCompact && !priceInterval.isNullOrEmpty()

            if (useStackedLayout) {
                binding.fourthTextView.visibility = View.VISIBLE
                binding.fourthTextView.text = SpannedString(
                    SpannableStringBuilder().apply {
                        // fourthTextView gets the installment line: a larger, bold, higher-alpha
                        // installment price, then a smaller, faded installment interval. Either
                        // part is left out when it is blank.
                        val primary = ThemeAttributes.resolveColor(context, R.attr.planTextColor)
                        val installmentPrice = uiModel.installmentPrice
                        if (!installmentPrice.isNullOrBlank()) {
                            val style = ForegroundColorSpan(
                                ColorUtils.setAlphaComponent(primary, 229),
                            )

                            val start = length
                            append(installmentPrice, RelativeSizeSpan(1.2857143f), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            setSpan(StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            setSpan(style, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            append(" ")
                        }
                        val installmentInterval = uiModel.installmentInterval
                        if (!installmentInterval.isNullOrBlank()) {
                            val style = ForegroundColorSpan(
                                ColorUtils.setAlphaComponent(primary, 166),
                            )

                            val start = length
                            append(installmentInterval, RelativeSizeSpan(0.85714287f), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            setSpan(style, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    },
                )

                binding.secondTextView.visibility = View.VISIBLE
                binding.secondTextView.text = uiModel.price

                binding.firstTextView.visibility = View.VISIBLE
                binding.firstTextView.text = priceInterval

                // A new listener is added each time this branch runs; each one removes itself
                // after its first global layout, so it sees the sizes from this data.
                binding.secondTextView.viewTreeObserver.addOnGlobalLayoutListener(
                    AutoSizeListener(binding.secondTextView, this),
                )
            } else if (uiModel.showFullPrice) {
                // In full-price mode, the whole price goes into fourthTextView as one spanned
                // line, and the text container is hidden.
                binding.textContainer.visibility = View.GONE
                binding.fourthTextView.text = buildPriceText(uiModel = uiModel)
                binding.fourthTextView.visibility = View.VISIBLE
            } else if (uiModel.showInstallmentOnly && uiModel.isCompact) {
                binding.fourthTextView.visibility = View.GONE
                binding.firstTextView.visibility = View.GONE
                binding.secondTextView.visibility = View.VISIBLE
                binding.secondTextView.text = uiModel.installmentPrice
            } else {
                // Only one bold price is shown when the plan is not compact and either the
                // installment price equals the price or the plan is stacked. For example, a
                // non-compact plan with price "$10" and installment price "$10" shows "$10" once
                // and hides fourthTextView.
                val showSingleText =
                    !uiModel.isCompact &&
                        (uiModel.price == uiModel.installmentPrice || uiModel.isStacked)

                if (uiModel.showInstallment) {
                    binding.textContainer.visibility = View.VISIBLE
                    binding.fourthTextView.visibility = if (showSingleText) View.GONE else View.VISIBLE
                    // In compact mode the bold price and the interval are both hidden, leaving
                    // only the spanned line in fourthTextView.
                    binding.secondTextView.visibility = if (uiModel.isCompact) View.GONE else View.VISIBLE
                    binding.firstTextView.visibility =
                        if (uiModel.isCompact || uiModel.installmentInterval.isNullOrBlank()) View.GONE else View.VISIBLE
                    binding.fourthTextView.text = buildPriceText(uiModel = uiModel)
                    binding.secondTextView.text = if (showSingleText) uiModel.price else uiModel.installmentPrice
                    binding.firstTextView.text = uiModel.installmentInterval
                } else {
                    // Without installments only the spanned price line is visible; the hidden
                    // views still get text, so their contents match the current data.
                    binding.textContainer.visibility = View.GONE
                    binding.fourthTextView.visibility = View.VISIBLE
                    binding.secondTextView.visibility = View.GONE
                    binding.firstTextView.visibility = View.GONE
                    binding.fourthTextView.text = buildPriceText(uiModel)
                    binding.secondTextView.text = if (showSingleText) uiModel.price else uiModel.installmentPrice
                    binding.firstTextView.text = uiModel.installmentInterval
                }
            }
        }

        // The check is for null only, so an empty original price still selects the 68dp height.
        minHeight = if (uiModel.originalPrice != null) {
            discountHeight
        } else {
            plainHeight
        }
    }

    fun setPromotionData(promotion: PriceInfo?) {
        // A null promotion hides the label and leaves its previous style in place; a non-null one
        // shows it and restyles it.
        promotionLabel.isVisible = promotion != null
        if (promotion != null) {
            promotionLabel.setStyle(promotion)
        }
    }

    /**
     * Ignores the group passed to invoke and always binds the group given at construction, which
     * is this button.
     */
    private class BindingFactory(
        private val group: ViewGroup,
    ) : (ViewGroup) -> ViewPlanButtonHorizontalBinding {
        override fun invoke(viewGroup: ViewGroup): ViewPlanButtonHorizontalBinding =
            ViewBindingInflater(ViewPlanButtonHorizontalBinding::class.java).bind(group)
    }

    private class AutoSizeListener(
        private val view: View,
        private val horizontal: PlanButtonHorizontal,
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Runs once: it unregisters itself first and then reads the text sizes that auto-sizing
         * produced in the completed layout.
         */
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)

            // Keeps the price text smaller than an already shrunk installment price
            if (horizontal.binding.secondTextView.textSize < MiscUtils.dipToPixels(18f, TypedValue.COMPLEX_UNIT_SP)) {
                // The new maximum is the smaller of (bold price size minus 3sp) and
                // fourthTextView's current size. For example, if 3sp converts to 6 px, sizes of 40
                // px and 50 px give min(34, 50) = 34 px.
                val autoSize = min(
                    horizontal.binding.secondTextView.textSize -
                        MiscUtils.dipToPixels(3f, TypedValue.COMPLEX_UNIT_SP),
                    horizontal.binding.fourthTextView.textSize,
                ).toInt()
                // Auto-sizing is switched off first, so the uniform configuration below replaces
                // any earlier settings.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(
                    horizontal.binding.fourthTextView,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE,
                )
                val minTextSizePixels = MiscUtils.dipToPixels(2f, TypedValue.COMPLEX_UNIT_SP)
                // The range passed is a 1sp minimum, a maximum of autoSize but never less than
                // 2sp, and a 1sp step, all in pixels.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    horizontal.binding.fourthTextView,
                    MiscUtils.dipToPixels(1f, TypedValue.COMPLEX_UNIT_SP),
                    if (autoSize < minTextSizePixels) {
                        minTextSizePixels
                    } else {
                        autoSize
                    },
                    MiscUtils.dipToPixels(1f, TypedValue.COMPLEX_UNIT_SP),
                    TypedValue.COMPLEX_UNIT_PX,
                )
            }
        }
    }
}
