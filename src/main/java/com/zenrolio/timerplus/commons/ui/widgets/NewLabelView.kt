/*
 * Draws a small pill-shaped label: padding, text size, bold font and a filled, stroked rounded
 * background are all applied once, during construction. Colors and stroke width each come in two
 * variants, and the theme's isPlusTheme flag picks which one every switching getter returns.
 * Resources load lazily on first read, which happens inside initView.
 */
package com.zenrolio.timerplus.commons.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.zenrolio.timerplus.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import theme.ThemeAttributes

class NewLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // Resolved from the theme's boolean attribute
    private val isPlusTheme by lazy {
        // Evaluated once and then cached, so all the switching getters below agree for the view's
        // lifetime.
        ThemeAttributes.resolveBoolean(context, R.attr.isPlusTheme) as Boolean
    }

    private val textColorPlus by lazy { ContextCompat.getColor(context, R.color.new_label_text_color_plus) }
    private val textColorModern by lazy { ContextCompat.getColor(context, R.color.new_label_text_color_modern) }

    private val textColor
        @ColorInt
        get() = if (isPlusTheme) textColorPlus else textColorModern

    private val backgroundColorPlus by lazy { ContextCompat.getColor(context, R.color.new_label_background_color_plus) }
    private val backgroundColorModern by lazy { ContextCompat.getColor(context, R.color.new_label_background_color_modern) }

    private val backgroundColor
        @ColorInt
        get() = if (isPlusTheme) backgroundColorPlus else backgroundColorModern

    private val strokeColorPlus by lazy { ContextCompat.getColor(context, R.color.new_label_stroke_color_plus) }
    private val strokeColorModern by lazy { ContextCompat.getColor(context, R.color.new_label_stroke_color_modern) }

    private val labelStrokeColor
        @ColorInt
        get() = if (isPlusTheme) strokeColorPlus else strokeColorModern

    /**
     * getDimensionPixelSize rounds to whole pixels, as setPadding takes ints.
     */
    private val paddingHorizontal by lazy {
        context.resources.getDimensionPixelSize(R.dimen.new_label_padding_horizontal)
    }

    private val paddingVertical by lazy {
        context.resources.getDimensionPixelSize(R.dimen.new_label_padding_vertical)
    }

    /**
     * getDimension already returns pixels, so initView sets this size with COMPLEX_UNIT_PX to
     * avoid scaling it a second time.
     */
    private val labelTextSize by lazy {
        context.resources.getDimension(R.dimen.new_label_text_size)
    }

    private val strokeWidthPlus by lazy {
        context.resources.getDimension(R.dimen.new_label_stroke_width_plus)
    }
    private val strokeWidthModern by lazy {
        context.resources.getDimension(R.dimen.new_label_stroke_width_modern)
    }

    private val labelStrokeWidth: Float
        get() = if (isPlusTheme) strokeWidthPlus else strokeWidthModern


    private fun initView() {
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)

        setTextColor(textColor)

        setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize)

        // A missing font stops construction with an exception instead of falling back to the
        // default typeface.
        typeface = ResourcesCompat.getFont(context, R.font.lato_bold)
            ?: throw IllegalStateException("Required value was null.")

        // A relative size of 0.5 is half the shorter side, so a 20px-tall label gets 10px corner
        // radii and fully round ends at any width.
        val shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(
            RelativeCornerSize(0.5f)
        ).build()

        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            fillColor = ColorStateList.valueOf(backgroundColor)
            setStrokeWidth(labelStrokeWidth)
            strokeColor = ColorStateList.valueOf(labelStrokeColor)
        }

        background = shapeDrawable
    }

    /**
     * Must stay after all property declarations: Kotlin runs initializers and init blocks in
     * source order, so an earlier init would read lazy delegates that are not yet created.
     */
    init {
        initView()
    }
}
