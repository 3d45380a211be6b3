/*
 * A single-line rounded label whose colours, text and optional gift icon are picked from a
 * PromotionStyle in setStyle. setStyle acts only while the view is visible and the style differs
 * from the current one. Text goes through setLabelText, which chooses either uniform auto-size
 * between the two bounds or a fixed maximum size. Measuring never lets the height shrink and, for
 * Free, removes the gift icon when the text does not fit. Layout swaps a Discount text that still
 * overflows at the minimum size for a short percentage. onSizeChanged posts another layout pass so
 * these checks run again at the new size.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.zenrolio.foundation.android.userinteraction.subscription.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import common.Typefaces
import components.PromotionStyle
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt
import themes.obtainColorStateListStyledAttributes
import units.toPixels

/**
 * Label that shows a [PromotionStyle] with its own colors, text and icon.
 */
internal class PromoLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        private const val defaultValue = 0
    }

    /**
     * This is the largest height measured so far. onMeasure reports it instead of the current
     * height, so the label never gets shorter; for example, 20 px then 16 px still measures 20 px.
     */
    private var maxMeasuredHeight = defaultValue

    private var style: PromotionStyle? = null
    private val backgroundShape =
        MaterialShapeDrawable(ShapeAppearanceModel().withCornerSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, Resources.getSystem().displayMetrics)))
    /**
     * The auto-size bounds are computed once here and later passed with COMPLEX_UNIT_PX as pixel
     * values.
     */
    private val maxAutoSizeText = toPixels(TypedValue.COMPLEX_UNIT_SP, 12)
    private val minAutoSizeText = toPixels(TypedValue.COMPLEX_UNIT_SP, 10)

    init {
        background = backgroundShape
        val horizontalPadding = toPixels(TypedValue.COMPLEX_UNIT_DIP, 6)
        val verticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics).roundToInt()
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        gravity = Gravity.CENTER
        typeface = Typefaces[context, Typefaces.Semibold]
        ellipsize = TextUtils.TruncateAt.END
        includeFontPadding = false
        setLines(1)
        elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3f, Resources.getSystem().displayMetrics)

        // This is the gap between the gift icon and the text when the icon is shown.
        compoundDrawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics).roundToInt()
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun setLabelText(text: String, requestAutoSize: Boolean) {
        // With auto-size on, the text size shrinks in 1-pixel steps from the maximum toward the
        // minimum until the text fits the width.
        if (requestAutoSize) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
                this@PromoLabel.setAutoSizeTextTypeUniformWithConfiguration(
                    minAutoSizeText,
                    maxAutoSizeText,
                    1,
                    TypedValue.COMPLEX_UNIT_PX
                )
            } else {
                this@PromoLabel.setAutoSizeTextTypeUniformWithConfiguration(
                    minAutoSizeText,
                    maxAutoSizeText,
                    1,
                    TypedValue.COMPLEX_UNIT_PX
                )
            }
        } else {
            // Auto-size is turned off before the size is fixed at the maximum, so the short
            // discount text from onLayout is not shrunk again.
            this@PromoLabel.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, maxAutoSizeText.toFloat())
        }
        setText(text)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Taking the max with the previous height keeps the label from jumping shorter when its
        // text or style changes.
        maxMeasuredHeight = max(maxMeasuredHeight, measuredHeight)
        setMeasuredDimension(measuredWidth, maxMeasuredHeight)

        // For Free, the start drawable is cleared when the text is wider than the padded content
        // width, and the other three slots are kept. This method never puts the icon back; only
        // setStyle sets it again.
        if (style is PromotionStyle.Free) {
            val textWidth = paint.measureText(text, 0, text.length)
            val viewWidth = measuredWidth - (paddingLeft + paddingRight)
            if (textWidth > viewWidth) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, compoundDrawablesRelative[1], compoundDrawablesRelative[2], compoundDrawablesRelative[3])
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posting runs requestLayout after the current pass, so onMeasure and onLayout check the
        // fit again against the new size.
        post {
            requestLayout()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (style is PromotionStyle.Discount) {
            val textWidth = paint.measureText(text, 0, text.length)
            val viewWidth = measuredWidth - (paddingLeft + paddingRight)
            // textSize is in pixels, so the check applies only once auto-size has reached
            // minAutoSizeText and the text is still too wide.
            if (textWidth > viewWidth && textSize <= minAutoSizeText) {
                // The full text does not fit even at the smallest size, so show only "-XX%"
                val discount = style as PromotionStyle.Discount
                // Using the FORMAT locale gives the number local digits and grouping; for example,
                // a value of 40 gives "-40%". The new text has a fixed size and goes through
                // another layout pass.
                val text = "-" + NumberFormat.getInstance(Locale.getDefault(Locale.Category.FORMAT)).format(discount.value) + "%"
                setLabelText(text, requestAutoSize = false)
            }
        }
    }

    fun setStyle(style: PromotionStyle) {
        val context = context
        // While the view is not visible the call is dropped, not stored, so a style passed to a
        // hidden label is lost. An equal style returns early so the text and auto-size are not
        // reset.
        if (isVisible) {
            if (this.style == style) return
            this.style = style

            val backgroundColor = when (style) {
               is PromotionStyle.Regular ->  R.attr.promoLabelRegularBackgroundColor
               is PromotionStyle.Discount ->  R.attr.promoLabelDiscountBackgroundColor
               is PromotionStyle.Free ->  R.attr.promoLabelFreeBackgroundColor
            }
            // Colours are resolved from theme attributes, so each theme can restyle the three
            // variants.
            backgroundShape.fillColor = context.obtainColorStateListStyledAttributes(backgroundColor)

            val textColor = when (style) {
                is PromotionStyle.Regular -> R.attr.promoLabelRegularTextColor
                is PromotionStyle.Discount -> R.attr.promoLabelDiscountTextColor
                is PromotionStyle.Free -> R.attr.promoLabelFreeTextColor
            }
            setTextColor(context.obtainColorStateListStyledAttributes(textColor))

            val freeDrawable = when (style) {
                is PromotionStyle.Free -> {
                    checkNotNull(ContextCompat.getDrawable(context, R.drawable.ic_gift_16dp))
                }
                else -> null
            }
            // Only the start slot is replaced: the gift for Free and null otherwise, which also
            // clears an icon left by an earlier Free style.
            setCompoundDrawablesRelativeWithIntrinsicBounds(freeDrawable, compoundDrawablesRelative[1], compoundDrawablesRelative[2], compoundDrawablesRelative[3])

            val text = when (style) {
                is PromotionStyle.Regular -> context.getString(R.string.popular)
                is PromotionStyle.Discount -> context.getString(R.string.save_x_percent, style.value)
                is PromotionStyle.Free -> context.getString(R.string.promo_label_free)
            }
            setLabelText(text, requestAutoSize = true)
        }
    }
}
