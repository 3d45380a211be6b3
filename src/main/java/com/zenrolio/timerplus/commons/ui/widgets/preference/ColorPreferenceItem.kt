/*
 * Colour-label row built on the same layout and styleable as CheckedPreferenceItem, but only the
 * title is read from attributes. The summary and icon are filled by setColorLabel. EMPTY leaves
 * the icon inactive and untinted, and any other label activates the icon and tints it with the
 * label's colour.
 */
package com.zenrolio.timerplus.commons.ui.widgets.preference

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.timer5.ColorLabel2
import app.ui.pro.ProLabelVisibility
import color.displayName
import color.toColorInt
import com.zenrolio.timerplus.commons.R

/**
 * Preference row for a timer's colour label: the title, the label's name as summary and its
 * colour on the icon; the PRO label as on the other rows.
 */
class ColorPreferenceItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ProLabelVisibility {

    private val iconView by lazy(LazyThreadSafetyMode.NONE) { ViewCompat.requireViewById<ImageView>(this, R.id.icon) }
    private val titleView by lazy(LazyThreadSafetyMode.NONE) { ViewCompat.requireViewById<TextView>(this, R.id.title) }
    private val summaryView by lazy(LazyThreadSafetyMode.NONE) { ViewCompat.requireViewById<TextView>(this, R.id.summary) }
    private val proLabelView by lazy(LazyThreadSafetyMode.NONE) { ViewCompat.requireViewById<TextView>(this, R.id.subscription_label) }

    init {
        // Must run before any child view is used, because the lazy lookups search this frame's
        // children.
        LayoutInflater.from(this.context).inflate(R.layout.preference_checked_item, this, true)
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CheckedPreferenceItem, 0, 0)
        titleView.text = attributes.getString(R.styleable.CheckedPreferenceItem_title) ?: ""
        attributes.recycle()
    }

    fun setColorLabel(colorLabel: ColorLabel2) {
        // The summary is shown for every label, EMPTY included, with that label's display name.
        summaryView.isVisible = true
        summaryView.text = colorLabel.displayName()
        iconView.isActivated = colorLabel != ColorLabel2.EMPTY
        // A null tint lets the drawable's own colours show for EMPTY.
        iconView.imageTintList = if (colorLabel == ColorLabel2.EMPTY) null else ColorStateList.valueOf(colorLabel.toColorInt(context))
    }

    override fun setProLabelVisible(isVisible: Boolean) {
        proLabelView.isVisible = isVisible
    }
}
