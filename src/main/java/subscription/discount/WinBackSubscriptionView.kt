/*
 * Builds the win-back discount page: a frame that centres the inflated layout vertically and caps
 * its height. The title, subtitle and footnote get a medium font. The subtitle shows the discount
 * with the percentage coloured in the theme's main colour. The features carousel is filled in
 * portrait and hidden in landscape. Scrolling fades the page. The number formatter is cached in
 * the shared NumberFormats object and rebuilt whenever the default FORMAT locale changes.
 */
package subscription.discount

import android.content.Context
import android.content.res.Configuration
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.font.FontFamily
import app.format.NumberFormats
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.AutoTransition
import app.text.FontLoader
import app.util.MiscUtils
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.zenrolio.foundation.android.userinteraction.subscription.databinding.IncludeWinBackBinding
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionConfig
import com.zenrolio.foundation.android.userinteraction.subscription.model.SubscriptionType
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.absoluteValue
import theme.ThemeAttributes

internal class WinBackSubscriptionView : ScrollableDiscountView {

    private var onScroll: ((Int) -> Unit)? = null

    private var binding: IncludeWinBackBinding? = null

    val transition = AutoTransition().apply { setDuration(220L) }
        .setInterpolator(FastOutSlowInInterpolator())

    override fun createView(context: Context, parent: FrameLayout?, config: SubscriptionConfig): View {
        val type = config.type as SubscriptionType.WinBack

        val container = VerticallyCenteredFrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // Example: width 1000 and position ±250 give alpha 1 − 2 × 0.25 = 0.5; at half a width or
        // more the alpha reaches 0 or below.
        onScroll = {
            container.alpha = 1 - 2f * (it / container.width.toFloat()).absoluteValue
        }

        val layout = LayoutInflater.from(context)
            .inflate(R.layout.include_win_back, container, false).also {
                container.addView(it)
            }

        val binding = IncludeWinBackBinding.bind(layout).apply {
            val tf = ThemeAttributes.resolveTypeface(
                context,
                R.attr.sub_fontBody
            )
            titleText.typeface = FontLoader.load(
                context = context,
                typeface = tf,
                fontFamily = FontFamily.Medium
            )

            footnoteText.typeface = FontLoader.load(
                context = context,
                typeface = tf,
                fontFamily = FontFamily.Medium
            )

            subtitleText.typeface = FontLoader.load(
                context = context,
                typeface = tf,
                fontFamily = FontFamily.Medium
            )
        }

        with(binding) {
            with(type) {
                // Re-create the cached formatter when the format locale has changed
                val formatCategory = Locale.Category.FORMAT
                // Clearing the cached instance makes the next lookup build a formatter for the new
                // locale instead of reusing one for the old locale.
                if (NumberFormats.locale != Locale.getDefault(formatCategory)) {
                    NumberFormats.locale = Locale.getDefault(formatCategory)
                    NumberFormats.instance = null
                }
                val numberFormat = NumberFormats.instance
                    ?: NumberFormat.getInstance(Locale.getDefault(formatCategory)).also {
                        NumberFormats.instance = it
                    }

                // Formatted in the same way the localized string is expected to show the number,
                // so the two can be matched below.
                val formatArg = numberFormat.format(discountPercent)
                val discountText =
                    context.getString(R.string.discount_at_last_dkxhj6, discountPercent)

                // Picks whichever placement the localized text uses: with 30, "30%" if the string
                // contains it, otherwise "%30".
                val format =
                    if (discountText.contains("$formatArg%")) "$formatArg%" else "%$formatArg"
                val start = discountText.indexOf(format)
                // lastIndexOf means that if the pattern occurs twice, the coloured range runs from
                // the first occurrence to the end of the last one.
                val end = discountText.lastIndexOf(format) + format.length

                SpannableStringBuilder().apply {
                    append(discountText.substring(0, start))

                    val span = ForegroundColorSpan(
                        ThemeAttributes.resolveColor(
                            context,
                            R.attr.sub_colorMain
                        )
                    )
                    // The span start is the builder's length after the prefix, which is the offset
                    // of the percentage in the final text.
                    val spanStart = length

                    append(discountText.substring(start, end))

                    // INCLUSIVE_EXCLUSIVE: text inserted at the span's start takes the colour,
                    // while text appended at its end does not.
                    setSpan(
                        span,
                        spanStart,
                        length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    append(discountText.substring(end))

                    // Copied into an immutable SpannedString, so later edits to the builder do not
                    // reach the view.
                    subtitleText.text = SpannedString(this)
                }

                // In landscape the carousel is hidden and never receives items.
                when (context.resources.configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE ->
                        featuresCarousel.isVisible = false

                    else -> {
                        featuresCarousel.setItems(features)
                    }
                }
            }
        }

        this.binding = binding
        return container
    }

    override fun onScrolled(position: Int) {
        onScroll?.invoke(position)
    }

    /**
     * Lays out only its first child. The child fills the inner width and is centred vertically,
     * and its height is capped at maxChildHeight.
     */
    private class VerticallyCenteredFrameLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
    ) : FrameLayout(
        context,
        attrs
    ) {
        /**
         * The cap is an integer dp resource converted to pixels.
         */
        private val maxChildHeight = MiscUtils.dipToPixels(
            context.resources.getInteger(R.integer.win_back_max_height_dp).toFloat(), 1
        )

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            val paddingLeft = paddingLeft
            val paddingTop = paddingTop + t
            val paddingRight = r - l - paddingRight
            val paddingBottom = b - paddingBottom - paddingTop

            with(getChildAt(0)) {
                // With t = 0, height 1000, no padding and a 600-pixel child, the space is 1000, so
                // top = 200 and the child spans 200 to 800.
                val top = (paddingBottom - measuredHeight) / 2 + this@VerticallyCenteredFrameLayout.paddingTop
                layout(paddingLeft, top, paddingRight, top + measuredHeight)
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // The super pass sets this frame's own size; only the child is re-measured below.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            getChildAt(0).run {
                // A child taller than the cap is measured again at exactly the cap height, using
                // the frame's own width spec.
                if (measuredHeight > maxChildHeight) {
                    measure(
                        widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY)
                    )
                }
            }
        }
    }
}
