/*
 * A compound button that inflates its own layout, styles the label and icon from XML attributes,
 * and then wraps its background in a ripple. The icon and text views are found by id on first use,
 * so the inflate step in init must run before either is touched. Text, color, size and font are
 * set once at construction. setIcon and setText can later replace the icon and text.
 */
package com.zenrolio.timerplus.commons.ui.widgets.advancedpanel

import com.zenrolio.timerplus.commons.R
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import theme.ThemeAttributes

internal class AdvancedPanelButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The lookup is lazy and requireViewById throws if the id is missing, so the first access must
     * come after the layout is inflated into this view.
     */
    private val iconView: ImageView by lazy { ViewCompat.requireViewById(this, R.id.icon) }
    private val textView: TextView by lazy { ViewCompat.requireViewById(this, R.id.text) }

    init {
        checkNotNull(LayoutInflater.from(this.context).inflate(R.layout.item_advanced_panel, this, true))
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.AdvancedPanelButton, 0, 0)
        // A missing text attribute gives an empty label rather than null.
        textView.text = attributes.getString(R.styleable.AdvancedPanelButton_panelButtonText) ?: ""
        textView.setTextColor(attributes.getColor(R.styleable.AdvancedPanelButton_android_textColor,
            Color.BLACK))
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX. The fallback converts 18sp
        // with the system display metrics, not this view's context.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, attributes.getDimension(
            R.styleable.AdvancedPanelButton_android_textSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f,
                Resources.getSystem().displayMetrics)))
        // -1 marks "no font given", and the current typeface is kept. If a font id is given but
        // cannot be loaded, checkNotNull throws.
        val textFontResourceId =
            attributes.getResourceId(R.styleable.AdvancedPanelButton_android_fontFamily, -1)
        if (textFontResourceId != -1) {
            textView.typeface = checkNotNull(ResourcesCompat.getFont(context, textFontResourceId))
        }
        // panelButtonNewDrawable wins whenever it is set. Otherwise panelButtonIcon is used, and
        // it may be null, which leaves the icon empty.
        iconView.setImageDrawable(
            if (attributes.hasValue(R.styleable.AdvancedPanelButton_panelButtonNewDrawable)) {
                attributes.getDrawable(R.styleable.AdvancedPanelButton_panelButtonNewDrawable)
            } else {
                attributes.getDrawable(R.styleable.AdvancedPanelButton_panelButtonIcon)
            }
        )
        // Every attribute read must happen before this recycle; the TypedArray must not be touched
        // afterwards.
        attributes.recycle()
        // The current background (from XML, possibly null) becomes the ripple content, tinted with
        // the theme's colorOnSurface. The white rectangle mask keeps the ripple inside the view's
        // bounds even when there is no content.
        val grayscaleRippleDrawable = RippleDrawable(
            ThemeAttributes.resolveColorStateList(context, R.attr.colorOnSurface),
            background,
            ShapeDrawable(RectShape()).apply { setTint(Color.WHITE) }
        )
        background = grayscaleRippleDrawable
    }

    fun setIcon(icon: Drawable) {
        iconView.setImageDrawable(icon)
    }

    fun setText(text: String) {
        textView.text = text
    }
}
