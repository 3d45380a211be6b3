/*
 * Builds a clickable horizontal banner with a description that takes the free width and a button
 * at the end, both on ripple backgrounds with rounded corners. After each layout, when the button
 * takes more than 30% of the banner's width, its text is swapped for another string resource.
 * Callers supply the description text and the button's click listener.
 */
package app.ui.style

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.util.MiscUtils
import app.feedback.CommonUtils
import com.zenrolio.timerplus.R
import compat.ContextServices
import kotlin.math.roundToInt
import theme.ThemeAttributes

class UpgradeBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val button: TextView
    val descriptionText: TextView

    init {
        this.descriptionText = TextView(context).apply {
            typeface = Typeface.create("sans-serif-light", Typeface.BOLD)
            setTextColor(ContextServices.getColor(this@UpgradeBannerView.getContext(), 2131099689))
            textSize = 14f
        }
        this.button = TextView(context).apply {
            val paddingHorizontal =
                MiscUtils.dipToPixels(10.0f, 1)
            val paddingVertical = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().displayMetrics
            ).roundToInt()
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
            gravity = Gravity.CENTER
            setClickable(true)
            setText(2132017723)
            typeface = Typeface.create("sans-serif-light", Typeface.BOLD)
            setTextColor(-1)
            textSize = 14f
        }

        // Clickable so a press reaches the banner's ripple background; the button is made
        // clickable too, for its own ripple.
        setClickable(true)
        setOrientation(HORIZONTAL)
        gravity = Gravity.CENTER_VERTICAL

        val buttonRadius = CommonUtils.toPixels(8f, 1)
        val buttonRadii = floatArrayOf(
            buttonRadius, buttonRadius, buttonRadius, buttonRadius,
            buttonRadius, buttonRadius, buttonRadius, buttonRadius
        )

        val bannerCornerRadius = CommonUtils.toPixels(8f, 1)
        // Corner radii pairs run top-left, top-right, bottom-right, bottom-left, so the banner has
        // square top corners and rounded bottom ones, while the button is rounded on all four.
        val bannerRadii = floatArrayOf(
            0f, 0f, 0f, 0f,
            bannerCornerRadius, bannerCornerRadius, bannerCornerRadius, bannerCornerRadius
        )

        val bannerBackgroundColor = ContextServices.getColor(getContext(), 2131099688)
        val buttonBackgroundColor = ThemeAttributes.resolveColor(
            context,
            R.attr.premiumAccentColor
        )
        setBackground(createRippleBackground(bannerRadii, bannerBackgroundColor))
        this.button.setBackground(createRippleBackground(buttonRadii, buttonBackgroundColor))

        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10.0f,
            Resources.getSystem().displayMetrics
        ).roundToInt()
        // Horizontal padding on each side becomes the sum of the existing left and right padding
        // (4 and 6 give 10 on both sides); vertical padding is replaced by 10 dp.
        setPadding(
            getPaddingLeft() + getPaddingRight(), padding,
            (paddingLeft + paddingRight), padding
        )

        // Width 0 with weight 1 gives the description all the width the button leaves over, so
        // long text wraps instead of pushing the button out.
        val descriptionParams =
            LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
                .apply {
                    marginStart = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        14f,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                    marginEnd = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                }
        addView(this.descriptionText, descriptionParams)

        val buttonParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            marginEnd = CommonUtils.toPixels(14f, 1).roundToInt()
        }
        addView(this.button, buttonParams)
    }


    private fun createRippleBackground(radii: FloatArray, color: Int): RippleDrawable {
        // One shape serves as both the colored layer and the mask, so the ripple is clipped to the
        // same rounded outline as the fill; with no inset the shape is filled solid.
        val roundRectShape = RoundRectShape(radii, null, null)

        val solid = ShapeDrawable(roundRectShape).apply {
            paint.color = color
        }

        val mask = ShapeDrawable(roundRectShape)

        return RippleDrawable(
            ColorStateList.valueOf(
                ContextServices.getColor(
                    context,
                    2131100544
                )
            ), solid, mask
        )
    }

    fun setDescriptionText(text: String) {
        descriptionText.setText(text)
    }

    fun setGetProButtonClickListener(listener: View.OnClickListener) {
        button.setOnClickListener(listener)
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int
    ) {
        super.onLayout(changed, l, t, r, b)

        val k = 0.3f
        // Float division: a banner width of 1000 and a button of 350 give 0.35, above 0.3, so the
        // text is swapped. A zero banner width with a nonzero button gives infinity and also
        // swaps.
        val buttonWidthRelative = button.getMeasuredWidth().toFloat() / getMeasuredWidth()

        if (buttonWidthRelative > k) {
            // Posted so the text change, which requests a new layout, runs after this layout pass
            // instead of inside it.
            post { button.setText(2132017422) }
        }
    }
}
