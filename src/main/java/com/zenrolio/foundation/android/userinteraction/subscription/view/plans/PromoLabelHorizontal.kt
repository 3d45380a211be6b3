/*
 * Shows a promotion label whose background is a diagonal gradient picked by the kind of PriceInfo.
 * The colors for BestOfferLabel, PopularLabel and DiscountValue are read from
 * SubscriptionPromoLabel attributes during construction. The text size is one of two fixed values:
 * updateTextSize compares the measured text width with textResizeThresholdWidth, and setting that
 * threshold re-runs the check on the current text. The rounded corners sit on opposite diagonals
 * for left-to-right and right-to-left default locales.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.view.plans

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.text.TextUtilsCompat
import app.promotion.BestOfferLabel
import app.promotion.DiscountValue
import app.promotion.PopularLabel
import app.promotion.PriceInfo
import app.promotion.PromotionTextView
import com.zenrolio.foundation.android.userinteraction.subscription.R
import app.feedback.CommonUtils
import app.util.MiscUtils
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

@SuppressLint("AppCompatCustomView")
class PromoLabelHorizontal @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : PromotionTextView(context, attrs, defStyleAttr) {

    /**
     * Any assignment to textResizeThresholdWidth, even of the same value, re-sizes the text
     * already shown. It starts at 0, and a measured width is never negative, so the label stays at
     * minTextSize until a larger threshold is set.
     */
    private var textResizeObserver = object : ObservableProperty<Int>(0) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            updateTextSize(text)
        }
    }

    /**
     * This and the two arrays below are overwritten in init by readColors; this one is used for
     * PopularLabel.
     */
    @ColorInt
    private var defaultColors: IntArray = intArrayOf(Color.RED, Color.GREEN, Color.BLUE)

    @ColorInt
    private var discountColors: IntArray = intArrayOf(Color.RED, Color.GREEN, Color.BLUE)

    @ColorInt
    private var freeColors: IntArray = intArrayOf(Color.RED, Color.GREEN, Color.BLUE)

    /**
     * Used when the text is narrower than textResizeThresholdWidth; otherwise minTextSize is used.
     */
    override val maxTextSize: Int = MiscUtils.dipToPixels(14f, 2)
    override val minTextSize: Int = MiscUtils.dipToPixels(12f, 2)
    override val horizontalPadding: Int = MiscUtils.dipToPixels(10f, 1)

    override val compoundDrawableBounds: Rect = Rect(0, 0, MiscUtils.dipToPixels(10f, 1), MiscUtils.dipToPixels(15f, 1))

    var textResizeThresholdWidth: Int by textResizeObserver

    init {
        // All three color attributes are required, because readColors throws when one is missing,
        // so inflation fails in the constructor.
        context.obtainStyledAttributes(
            attrs, R.styleable.SubscriptionPromoLabel, 0, 0
        ).apply {
            freeColors = readColors(this, R.styleable.SubscriptionPromoLabel_promoFreeColors)
            discountColors = readColors(this, R.styleable.SubscriptionPromoLabel_promoDiscountColors)
            defaultColors = readColors(this, R.styleable.SubscriptionPromoLabel_promoDefaultColors)
            recycle()
        }
        super.setupAppearance()
        // The padding is converted with the system display metrics rather than this context's,
        // then rounded to whole pixels.
        setCompoundDrawablePadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics).roundToInt())
    }

    /**
     * Takes either an integer-array resource, whose values are used as the gradient stops, or a
     * single color, which is duplicated so the gradient gets two equal stops and draws a flat
     * fill. A missing attribute or any other value type throws IllegalStateException.
     */
    private fun readColors(typedArray: TypedArray, attr: Int): IntArray {
        val id = typedArray.getResourceId(attr, -1)
        if (id == -1) {
            throw IllegalStateException("Specify \"app:promoColors\"")
        }

        when (val colorResType = typedArray.getType(attr)) {
            TypedValue.TYPE_REFERENCE -> {
                val resources = typedArray.resources
                return resources.getIntArray(id)
            }

            TypedValue.TYPE_INT_COLOR_ARGB8, TypedValue.TYPE_INT_COLOR_RGB8 -> {
                val colorInt = ContextCompat.getColor(context, id)
                return intArrayOf(colorInt, colorInt)
            }

            else -> throw IllegalStateException("Unable to resolve promo color")
        }
    }

    /**
     * Radii come in four x/y pairs: top-left, top-right, bottom-right, bottom-left. With radius r,
     * left-to-right gives [0,0,r,r,0,0,r,r], rounding top-right and bottom-left; right-to-left
     * mirrors this.
     */
    private fun getBackgroundCornerRadiusArray(): FloatArray {
        val topCornerRadius = CommonUtils.toPixels(8f, 1)
        return if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            floatArrayOf(
                topCornerRadius,
                topCornerRadius,
                0f,
                0f,
                topCornerRadius,
                topCornerRadius,
                0f,
                0f
            )
        } else {
            floatArrayOf(
                0f,
                0f,
                topCornerRadius,
                topCornerRadius,
                0f,
                0f,
                topCornerRadius,
                topCornerRadius
            )
        }
    }

    override fun getStyleLabel(style: PriceInfo): String {
        return when (style) {
            is BestOfferLabel -> context.getString(R.string.user_interaction_free)
            is DiscountValue -> context.getString(
                R.string.user_interaction_promo_percent,
                style.value,
            )

            is PopularLabel -> context.getString(R.string.user_interaction_promo)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * hasDrawable is ignored here. The size is chosen before the text is set, so the new string is
     * measured with the paint's current size, which may still be the size picked for the previous
     * label.
     */
    override fun setLabel(text: String, hasDrawable: Boolean) {
        updateTextSize(text)
        setText(text)
    }

    private fun updateTextSize(text: CharSequence) {
        val textWidth = paint.measureText(text, 0, text.length)
        // The comparison is strict. With a threshold of 200px, a 180px text gets maxTextSize, and
        // a text of 200px or more gets minTextSize.
        if (textResizeThresholdWidth > textWidth) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize.toFloat())
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize.toFloat())
        }
    }

    /**
     * Builds a new gradient from bottom-left to top-right on every call and reads the corner radii
     * again, so a change of locale direction shows on the next update.
     */
    override fun setBackgroundInternal(style: PriceInfo) {
        val colors = when (style) {
            is BestOfferLabel -> freeColors
            is PopularLabel -> defaultColors
            is DiscountValue -> discountColors
            else -> throw NoWhenBranchMatchedException()
        }
        val drawable = GradientDrawable(
            GradientDrawable.Orientation.BL_TR, colors
        )
        drawable.cornerRadii = getBackgroundCornerRadiusArray()
        background = drawable
    }

}
