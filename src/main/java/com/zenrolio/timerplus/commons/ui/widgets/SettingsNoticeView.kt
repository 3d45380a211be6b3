/*
 * Builds a rounded notice card entirely in code: a header row holding a tinted notice icon and a
 * text, and an optional full-width action button pinned below it. Colours, text, button label and
 * button visibility come from the SettingsNoticeView styleable. They are read once against the
 * default style and twice more without it. The view draws a thin divider line above the button
 * while the button is visible, and clips itself to a round-rect outline.
 */
package com.zenrolio.timerplus.commons.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.updateLayoutParams
import androidx.core.widget.ImageViewCompat
import com.zenrolio.timerplus.commons.R
import com.google.android.material.button.MaterialButton
import androidx.core.content.ContextCompat
import theme.ThemeAttributes
import app.feedback.CommonUtils
import app.util.MiscUtils

class SettingsNoticeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.settingsNoticeViewStyle) :
    RelativeLayout(context, attrs, defStyleAttr) {
    val cornerRadius = CommonUtils.toPixels(5f, 1)
    private val dividerHeight = CommonUtils.toPixels(0.5f, 1)
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val actionButton: Button

    init {
        val iconTint: ColorStateList
        val contentTextColor: Int
        // ViewGroups skip onDraw by default; without this the divider would never be drawn.
        setWillNotDraw(false)
        // Resolved with defStyleAttr so a theme's settingsNoticeViewStyle can supply the colours;
        // missing values fall back to a transparent divider, black icon and text, and a white
        // background.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.SettingsNoticeView,
            defStyleAttr,
            0
        ).apply {
            dividerPaint.color = this.getColor(R.styleable.SettingsNoticeView_dividerColor, Color.TRANSPARENT)
            iconTint = this.getColorStateList(R.styleable.SettingsNoticeView_iconTint)
                ?: ColorStateList.valueOf(Color.BLACK)
            background = ColorDrawable(this.getColor(R.styleable.SettingsNoticeView_backgroundColor, Color.WHITE))
            contentTextColor = this.getColor(R.styleable.SettingsNoticeView_contentTextColor, Color.BLACK)
            recycle()
        }
        // Container
        val contentContainer = RelativeLayout(context).apply {
            // A generated id is needed because the action button is placed BELOW this container by
            // id.
            id = View.generateViewId()
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                addRule(ALIGN_PARENT_TOP)
            }
        }

        // Icon image view
        val icon = AppCompatImageView(context).apply {
            setImageDrawable(
                checkNotNull(ContextCompat.getDrawable(context, R.drawable.ic_notice))
            )
            // SRC_IN replaces the drawable's colours with the tint while keeping its alpha shape.
            ImageViewCompat.setImageTintMode(this, PorterDuff.Mode.SRC_IN)
            ImageViewCompat.setImageTintList(this, iconTint)
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                addRule(CENTER_VERTICAL)
                addRule(ALIGN_PARENT_START)
                topMargin = MiscUtils.toPixels(14f, 1)
                bottomMargin = MiscUtils.toPixels(14f, 1)
                rightMargin = MiscUtils.toPixels(14f, 1)
                leftMargin = MiscUtils.toPixels(16f, 1)
            }
            // This id is read by the content text's RIGHT_OF rule, so it must be set before that
            // view is built.
            id = View.generateViewId()
        }

        // Content text view
        val contentText = AppCompatTextView(context).apply {
            // This read passes no default style, so contentText is not taken from
            // settingsNoticeViewStyle.
            context.obtainStyledAttributes(
                attrs,
                R.styleable.SettingsNoticeView
            ).apply {
                text = getString(R.styleable.SettingsNoticeView_contentText)
                recycle()
            }
            setTextColor(contentTextColor)
            includeFontPadding = false
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                // With RIGHT_OF the icon and ALIGN_PARENT_END, the text spans the space beside the
                // icon; the icon's right margin supplies the gap, so no left margin is set.
                addRule(CENTER_VERTICAL)
                addRule(ALIGN_PARENT_END)
                addRule(RIGHT_OF, icon.id)
                topMargin = MiscUtils.toPixels(12f, 1)
                bottomMargin = MiscUtils.toPixels(12f, 1)
                rightMargin = MiscUtils.toPixels(16f, 1)
            }
            id = View.generateViewId()
        }

        // Action button
        actionButton = MaterialButton(context).apply {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.SettingsNoticeView,
                0,
                0
            ).apply {
                text = getString(R.styleable.SettingsNoticeView_actionText)
                // The button is GONE unless actionVisibility is true, which also suppresses the
                // divider in onDraw.
                visibility = if (getBoolean(R.styleable.SettingsNoticeView_actionVisibility, false)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                recycle()
            }
            isAllCaps = true
            setTypeface(typeface, Typeface.BOLD)
            // A ripple with no content layer and a rectangular mask, so the button shows no fill
            // and ripples across its full rectangle.
            background = RippleDrawable(
                ThemeAttributes.resolveColorStateList(context, R.attr.colorControlHighlight),
                null,
                ShapeDrawable(RectShape())
            )
            setTextColor(ThemeAttributes.resolveColorStateList(context, R.attr.contrastingColor))
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
            )
            // Rules are added once the params exist; ALIGN_PARENT_BOTTOM together with BELOW the
            // container keeps the button under the header.
            updateLayoutParams<LayoutParams> {
                addRule(ALIGN_PARENT_BOTTOM)
                addRule(BELOW, contentContainer.id)
            }
        }

        contentContainer.addView(icon)
        contentContainer.addView(contentText)
        addView(contentContainer)
        addView(actionButton)

        // The outline rounds all four corners by cornerRadius, and enabling clipToOutline makes
        // the background and children follow it.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
                view.clipToOutline = true
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draw divider if button is visible
        if (actionButton.visibility == VISIBLE) {
            // The divider fills the dividerHeight pixels just above the button's top edge, across
            // the full width; children are drawn after onDraw, so it lies beneath them.
            canvas.drawRect(
                0f,
                actionButton.top - dividerHeight,
                width.toFloat(),
                actionButton.top.toFloat(),
                dividerPaint
            )
        }
    }
}
