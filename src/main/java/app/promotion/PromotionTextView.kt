/*
 * Provides the base for a single-line promotion badge whose appearance depends on a PriceInfo
 * style. setStyle applies a new style only while the view is visible and differs from the last
 * style. The subclass then sets the background and label, while this class picks the text colour
 * and the start icon. Measurement never lets the height drop below the tallest height measured so
 * far, and every size change posts a fresh layout request.
 */
package app.promotion

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import compat.ContextServices
import app.font.FontFamily
import rounding.DimensionRounder
import theme.ThemeAttributes
import app.text.FontLoader
import app.util.MiscUtils
import com.zenrolio.foundation.android.userinteraction.subscription.R

import kotlin.NoWhenBranchMatchedException

public abstract class PromotionTextView : AppCompatTextView {

    /**
     * The last applied style. setStyle compares against it with equality and skips the work when
     * the same style arrives again.
     */
    public var promotionStyle: PriceInfo? = null

    /**
     * Only grows. onMeasure raises it and never lowers it.
     */
    private var maxMeasuredHeight: Int = 0

    private val defaultMaxTextSize: Int = MiscUtils.dipToPixels(12f, 2)

    private val defaultMinTextSize: Int = MiscUtils.dipToPixels(10f, 2)

    private val defaultHorizontalPadding: Int = MiscUtils.dipToPixels(6f, 1)

    private val defaultCompoundDrawableBounds: Rect =
        Rect(0, 0, MiscUtils.dipToPixels(9f, 1), MiscUtils.dipToPixels(13f, 1))

    public open val maxTextSize: Int
        get() = defaultMaxTextSize

    public open val minTextSize: Int
        get() = defaultMinTextSize

    public open val horizontalPadding: Int
        get() = defaultHorizontalPadding

    /**
     * Subclasses may override this. The icon keeps these bounds because
     * setCompoundDrawablesRelative uses each drawable's existing bounds rather than its intrinsic
     * size.
     */
    public open val compoundDrawableBounds: Rect
        get() = defaultCompoundDrawableBounds

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) : super(context, attrs, defStyleAttr)

    public abstract fun getStyleLabel(style: PriceInfo): String

    public abstract fun setBackgroundInternal(style: PriceInfo)

    public abstract fun setLabel(label: String, hasDrawable: Boolean)

    private fun setCompoundDrawableInternal(style: PriceInfo) {
        val ctx = context

        val drawable = if (style !is BestOfferLabel) {
            null
        } else {
            // Only BestOfferLabel shows an icon; other styles clear the start drawable. A
            // missing icon throws instead of drawing nothing.
            val iconDrawable = ContextServices.getDrawable(ctx, R.drawable.x_7f080218)
            if (iconDrawable == null) {
                // Même message que Kotlin (checkNotNull)
                throw IllegalStateException("Required value was null.")
            }
            iconDrawable.apply {
                setBounds(compoundDrawableBounds)
            }
        }

        // The relative start slot puts the icon on the left in left-to-right layouts and on the
        // right in right-to-left ones.
        setCompoundDrawablesRelative(drawable, null, null, null)
    }

    public open fun setupAppearance() {
        val hPad = horizontalPadding

        // padding vertical (2dp)
        val pad2dp = DimensionRounder.round(
            TypedValue.applyDimension(
                1, // TypedValue.COMPLEX_UNIT_DIP
                2.0f,
                Resources.getSystem().displayMetrics
            )
        )

        setPadding(hPad, pad2dp, hPad, pad2dp)

        gravity = Gravity.CENTER

        val tf = FontLoader.load(
            context,
            ThemeAttributes.resolveTypeface(context, R.attr.planFontFamily),
            FontFamily.regular
        )
        typeface = tf

        ellipsize = TextUtils.TruncateAt.END

        // Removing font padding lets the single line sit tighter inside the 2 dp vertical padding.
        includeFontPadding = false

        // Together with END ellipsizing, text wider than the view ends in an ellipsis instead of
        // wrapping.
        setLines(1)
    }

    /**
     * The width is passed through unchanged. If the height is measured at 40 px and later at 36
     * px, it stays 40 px, so the badge does not jump when shorter text arrives.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Max entre hauteur max connue et hauteur courante
        maxMeasuredHeight = Math.max(maxMeasuredHeight, measuredHeight)
        setMeasuredDimension(measuredWidth, maxMeasuredHeight)
    }

    public final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posting defers the request until after the current layout pass, so the view is measured
        // again with its new size.
        post { requestLayout() }
    }

    public fun setStyle(style: PriceInfo) {
        val ctx = context

        // Visibility 0 is VISIBLE. A hidden view ignores the call without storing the style, so
        // the same style is applied in full once the view is visible.
        if (visibility == 0 && promotionStyle != style) {
            promotionStyle = style

            setBackgroundInternal(style)

            // Any PriceInfo subtype other than these three throws here.
            val colId = when (style) {
                is DiscountValue -> R.attr.promoDiscountColorText
                is PopularLabel -> R.attr.promoDefaultColorText
                is BestOfferLabel -> R.attr.promoFreeColorText
                else -> throw NoWhenBranchMatchedException()
            }
            setTextColor(ThemeAttributes.resolveColor(ctx, colId))

            setCompoundDrawableInternal(style)

            // The label is set last, after the colour and icon, and is passed true for
            // hasDrawable.
            setLabel(getStyleLabel(style), true)
        }
    }

    companion object {
        const val LAYOUT_REQUEST_WHAT: Int = 0
    }
}
