/*
 * Builds a notice card in code: a row with a tinted icon and a text label, stacked above an
 * optional full-width button. Text, button label, button visibility and separator color come from
 * the SettingsNoticeView styleable, and the colors come from theme attributes. The constructor
 * creates and adds every child, sets a theme background and a rounded outline, and exposes the
 * button so callers can attach click handling. onDraw then paints a thin line just above the
 * button whenever it is visible.
 */
package com.zenrolio.timerplus.ui.timer.edit.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.zenrolio.timerplus.R
import com.google.android.material.button.MaterialButton

import kotlin.math.roundToInt

class SettingsNoticeView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

  /**
   * Uses system density, not the context's; at density 2.0 this is a 10px radius.
   */
  private val cornerRadius = Resources.getSystem().displayMetrics.density * 5f
  /**
   * 0.5dp line, which is 1px at density 2.0.
   */
  private val separatorHeight = Resources.getSystem().displayMetrics.density * 0.5f
  private val separatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  val actionButton: Button

  init {
    // A ViewGroup skips onDraw by default, so without this the separator is never painted.
    setWillNotDraw(false) // add because of action button separator
    val inflateAttrs =
      context.obtainStyledAttributes(attrs, R.styleable.SettingsNoticeView, 0, 0)
    // separator color
    separatorPaint.color = inflateAttrs.getColor(3, 0)
    inflateAttrs.recycle()

    // create relative layout
    val contentLayout = RelativeLayout(context)
    // The id must exist before the button's BELOW rule references it.
    contentLayout.id = generateViewId()

    val contentParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    contentParams.addRule(ALIGN_PARENT_TOP, TRUE)
    contentLayout.layoutParams = contentParams

    // create image view
    val noticeIcon = AppCompatImageView(context).apply {
      // Throws if the drawable cannot be loaded.
      val drawable = ContextCompat.getDrawable(this.context, R.drawable.settings_notice)!!
      setImageDrawable(drawable)

      // Tint icon
      ImageViewCompat.setImageTintMode(this, PorterDuff.Mode.SRC_IN)
      val tintColor = TypedValue()
      context.theme
        .resolveAttribute(R.attr.timerEditNoticeIconColor, tintColor, true)
      ImageViewCompat.setImageTintList(
        this,
        ColorStateList.valueOf(tintColor.data)
      )

      val params =
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
      // The 14dp top and bottom margins set the row's minimum height around the icon; the left
      // margin (16dp) is wider than the right one (14dp).
      params.addRule(CENTER_VERTICAL, TRUE)
      params.addRule(ALIGN_PARENT_START, TRUE)
      params.topMargin =
        (Resources.getSystem().displayMetrics.density * 14f).roundToInt()
      params.bottomMargin =
        (Resources.getSystem().displayMetrics.density * 14f).roundToInt()
      params.rightMargin =
        (14f * Resources.getSystem().displayMetrics.density).roundToInt()
      params.leftMargin =
        (Resources.getSystem().displayMetrics.density * 16f).roundToInt()
      layoutParams = params
      id = generateViewId()
    }

    // create text view
    val noticeText = AppCompatTextView(context).apply {
      // Each block obtains and recycles its own TypedArray, so none is reused after recycle().
      val iAttrs = context.obtainStyledAttributes(attrs, R.styleable.SettingsNoticeView, 0, 0)
      // notice text
      text = iAttrs.getString(0)
      iAttrs.recycle()

      // set text color
      val tintColor = TypedValue()
      context.theme.resolveAttribute(R.attr.timerEditNoticeTextColor, tintColor, true)
      setTextColor(tintColor.data)

      // Set layout
      includeFontPadding = false
      val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
      params.addRule(CENTER_VERTICAL, TRUE)
      params.addRule(ALIGN_PARENT_END, TRUE)
      // Combined with ALIGN_PARENT_END, this stretches the label between the icon and the right
      // edge, so long text wraps instead of overlapping the icon.
      params.addRule(RIGHT_OF, noticeIcon.id)
      params.topMargin =
        (Resources.getSystem().displayMetrics.density * 12f).roundToInt()
      params.bottomMargin =
        (12f * Resources.getSystem().displayMetrics.density).roundToInt()
      params.rightMargin =
        (16f * Resources.getSystem().displayMetrics.density).roundToInt()
      layoutParams = params
      id = generateViewId()
    }

    // Create action button
    val actionButton = MaterialButton(context).apply {
      val iAttrs = context.obtainStyledAttributes(attrs, R.styleable.SettingsNoticeView, 0, 0)
      // button text and whether the button is shown
      text = iAttrs.getString(1)
      // GONE rather than INVISIBLE, so a hidden button takes no space and onDraw skips its
      // separator.
      visibility =
        if (iAttrs.getBoolean(2, false)) VISIBLE else GONE
      iAttrs.recycle()
      isAllCaps = true
      setTypeface(typeface, Typeface.BOLD)

      // Set button color
      val colorHighlight = TypedValue()
      context.theme.resolveAttribute(R.attr.colorControlHighlight, colorHighlight, true)
      val rippleColor = ColorStateList.valueOf(colorHighlight.data)
      val content = ShapeDrawable(RectShape())
      // The ripple uses the theme highlight color and is bounded by the rectangular content layer.
      background = RippleDrawable(rippleColor, null, content)

      // set text color
      val textColor = TypedValue()
      context.theme.resolveAttribute(R.attr.textColor, textColor, true)
      setTextColor(ColorStateList.valueOf(textColor.data))

      layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
      val params = layoutParams as LayoutParams
      params.addRule(ALIGN_PARENT_BOTTOM, TRUE)
      // Keeps the button under the content row even though both are children of this same
      // RelativeLayout.
      params.addRule(BELOW, contentLayout.id)
      layoutParams = params
    }
    // Inside init the local shadows the field, so this explicit assignment is what initializes the
    // public property.
    this.actionButton = actionButton

    // Add views
    contentLayout.addView(noticeIcon)
    contentLayout.addView(noticeText)
    addView(contentLayout)
    addView(actionButton)

    // set background
    val backgroundColor = TypedValue()
    context.theme.resolveAttribute(R.attr.timerEditNoticeBackground, backgroundColor, true)
    background = ColorDrawable(backgroundColor.data)

    // set corners
    outlineProvider = object : ViewOutlineProvider() {
      override fun getOutline(view: View, outline: Outline) {
        // Recomputed from the current bounds whenever the outline is invalidated, such as after a
        // size change.
        outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
        // Clipping makes the background and the button ripple follow the rounded corners.
        view.clipToOutline = true
      }
    }
  }


  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // Drawn before the children, in the strip directly above the button; with the button's top at
    // 120px and density 2.0, this fills y 119 to 120.
    if (actionButton.visibility == VISIBLE) {
      canvas.drawRect(
        0f,
        actionButton.top - separatorHeight,
        width.toFloat(),
        actionButton.top.toFloat(),
        separatorPaint
      )
    }
  }
}
