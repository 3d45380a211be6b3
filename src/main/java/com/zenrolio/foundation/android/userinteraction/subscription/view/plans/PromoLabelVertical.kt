/*
 * Shows a promotion label on a rounded Material shape, filled with a theme color attribute picked
 * by the kind of PriceInfo. setLabel either auto-sizes the text or fixes it at maxTextSize,
 * depending on hasDrawable. After layout, a DiscountValue label that still overflows at the
 * minimum size is replaced by a compact "-N%" text, formatted with a shared NumberFormat cached
 * per locale. After measuring, an overflowing PopularLabel loses its start compound drawable.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.view.plans

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.widget.TextViewCompat
import app.promotion.BestOfferLabel
import app.promotion.DiscountValue
import app.promotion.PopularLabel
import app.promotion.PriceInfo
import app.promotion.PromotionTextView
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import format.NumberFormatCache
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt
import theme.ThemeAttributes

@SuppressLint("AppCompatCustomView")
class PromoLabelVertical @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : PromotionTextView(context, attrs, defStyleAttr) {

    /**
     * Created on first access, not during construction, and set as the label's background.
     */
    private val backgroundDrawableHolder = lazy {
        createBackgroundDrawable(context).also { background = it }
    }

    /**
     * The first read, in setBackgroundInternal, creates the shape and installs it as the
     * background; later calls only change its fill.
     */
    private val backgroundDrawable: MaterialShapeDrawable by backgroundDrawableHolder

    init {
        super.setupAppearance()
        // Elevation and compound drawable padding are both 3dp, converted with the system display
        // metrics.
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics)
            .also {
                elevation = it
            }

        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics)
        setCompoundDrawablePadding(padding.roundToInt())
    }

    private fun createBackgroundDrawable(context: Context): MaterialShapeDrawable {
        return MaterialShapeDrawable(
            ShapeAppearanceModel().withCornerSize(
                context.resources.getDimension(
                    R.dimen.user_interaction_horizontal_promo_label_corner_radius,
                ),
            ),
        )
    }

    /**
     * Discounts use the vertical percent string, and any other PriceInfo subtype throws.
     */
    override fun getStyleLabel(style: PriceInfo): String {
        return when (style) {
            is BestOfferLabel -> context.getString(R.string.user_interaction_free)
            is DiscountValue -> context.getString(
                R.string.user_interaction_promo_percent_vertical, style.value,
            )

            is PopularLabel -> context.getString(R.string.user_interaction_promo)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun setLabel(text: String, hasDrawable: Boolean) {
        if (hasDrawable) {
            // Text auto-sizes between minTextSize and maxTextSize in 1px steps.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, minTextSize, maxTextSize, 1, TypedValue.COMPLEX_UNIT_PX)
        } else {
            // setTextSize has no effect while autosizing is on, so autosizing is turned off first.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)

            setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize.toFloat())
        }
        setText(text)
    }

    override fun setBackgroundInternal(style: PriceInfo) {
        val backgroundColorAttribute = when (style) {
            is BestOfferLabel -> R.attr.promoFreeColorBackground
            is PopularLabel -> R.attr.promoDefaultColorBackground
            is DiscountValue -> R.attr.promoDiscountColorBackground
            else -> throw NoWhenBranchMatchedException()
        }

        backgroundDrawable.setFillColor(
            ThemeAttributes.resolveColorStateList(
                context,
                backgroundColorAttribute,
            ),
        )
    }

    /**
     * This acts only when the text is already at minTextSize or smaller and still wider than the
     * padded width. Example: a width of 100px with 10px padding on each side leaves 80px, so a
     * 95px text gets replaced. The replacement goes through setLabel with false, which turns
     * autosizing off and sets maxTextSize.
     */
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (promotionStyle is DiscountValue) {
            val textWidth = paint.measureText(text, 0, text.length)
            if (textWidth > measuredWidth - paddingLeft - paddingRight && textSize <= minTextSize) {
                val discount = promotionStyle as DiscountValue
                // The shared number format is rebuilt whenever the default format locale changes
                val category = Locale.Category.FORMAT
                val cachedLocale = NumberFormatCache.locale
                val locale = Locale.getDefault(category)
                if (cachedLocale != locale) {
                    NumberFormatCache.locale = Locale.getDefault(category)
                    NumberFormatCache.numberFormat = null
                }
                // Reuses the cached format if the locale matched; otherwise it creates one for the
                // default format locale and stores it for later labels.
                val numberFormat = NumberFormatCache.numberFormat
                    ?: NumberFormat.getInstance(Locale.getDefault(category)).also {
                        NumberFormatCache.numberFormat = it
                    }
                // The text becomes a minus sign, the value in the locale's number format and a
                // percent sign, for example -25%.
                setLabel(
                    "-" + numberFormat.format(discount.value) + "%",
                    false,
                )
            }
        }
    }

    /**
     * This runs after the superclass has measured the view.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (promotionStyle is PopularLabel) {
            val textWidth = paint.measureText(text, 0, text.length)
            if (textWidth > measuredWidth - paddingLeft - paddingRight) {
                // Null in the start slot removes that drawable so the text gets the space; indices
                // 1 to 3 keep the top, end and bottom drawables.
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    compoundDrawablesRelative[1],
                    compoundDrawablesRelative[2],
                    compoundDrawablesRelative[3],
                )
            }
        }
    }
}
