/*
 * Custom row that inflates preference_checked_item into itself, then reads its title, summary and
 * icon from the CheckedPreferenceItem attributes. Its state is kept in the child views rather than
 * in fields. The checked state is the icon's activated flag, clearability is the clear icon's
 * visibility, and the PRO label's visibility is the label's own. The error state switches the
 * summary's text colour between the theme's colorError and the colours the layout gave it.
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
import com.google.android.material.color.MaterialColors
import com.zenrolio.timerplus.commons.R
import app.ui.pro.ProLabelVisibility

/**
 * Preference row with an icon, title, summary and PRO label. The icon is activated while the row
 * is checked (a time is set); a clearable row shows the clear mark at the end; the error state
 * paints the summary in the theme's error colour.
 */
class CheckedPreferenceItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ProLabelVisibility {

    /**
     * Child views are looked up on first use, which has to come after the inflation in init.
     * requireViewById throws if the layout has no such id, and NONE skips the lazy's locking.
     */
    private val iconView by lazy(LazyThreadSafetyMode.NONE) { ViewCompat.requireViewById<ImageView>(this, R.id.icon) }
    private val titleView by lazy(LazyThreadSafetyMode.NONE) { ViewCompat.requireViewById<TextView>(this, R.id.title) }
    private val summaryView by lazy(LazyThreadSafetyMode.NONE) { ViewCompat.requireViewById<TextView>(this, R.id.summary) }
    private val proLabelView by lazy(LazyThreadSafetyMode.NONE) { ViewCompat.requireViewById<TextView>(this, R.id.subscription_label) }
    private val clearView by lazy(LazyThreadSafetyMode.NONE) { ViewCompat.requireViewById<ImageView>(this, R.id.clear_icon) }
    /**
     * The summary's own colours, saved in init so that setErrorState(false) can put them back
     * after an error.
     */
    private val summaryColors: ColorStateList?

    var title: String
        get() = titleView.text.toString()
        set(value) {
            titleView.text = value
        }

    /**
     * The getter returns "" rather than null once the summary is cleared, because TextView text is
     * never null here: setting null and reading it back gives "".
     */
    var summary: String?
        get() = summaryView.text.toString()
        set(value) {
            // A blank summary such as "  " hides the view, but its text is still set.
            summaryView.isVisible = !value.isNullOrBlank()
            summaryView.text = value
        }

    fun setChecked(checked: Boolean) {
        // The icon's drawable state list decides how checked looks, and isChecked reads the same
        // flag back.
        iconView.isActivated = checked
    }

    fun isChecked(): Boolean = iconView.isActivated

    fun setClearable(clearable: Boolean) {
        clearView.isVisible = clearable
    }

    fun setErrorState(error: Boolean) {
        if (error) {
            // The error colour is resolved from this view's theme on each call.
            summaryView.setTextColor(MaterialColors.getColor(this, androidx.appcompat.R.attr.colorError))
        } else {
            summaryView.setTextColor(summaryColors)
        }
    }

    override fun setProLabelVisible(isVisible: Boolean) {
        proLabelView.isVisible = isVisible
    }

    init {
        // attachToRoot is true, so the inflated children become children of this frame; the
        // setters below touch those children, so this must run first.
        checkNotNull(LayoutInflater.from(this.context).inflate(R.layout.preference_checked_item, this, true))

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CheckedPreferenceItem, 0, 0)
        title = attributes.getString(R.styleable.CheckedPreferenceItem_title) ?: ""
        summary = attributes.getString(R.styleable.CheckedPreferenceItem_summary)
        iconView.setImageDrawable(attributes.getDrawable(R.styleable.CheckedPreferenceItem_icon))
        attributes.recycle()
        // Captured after the summary setter has run but before any setErrorState call, so it holds
        // the layout's colours and not the error colour.
        summaryColors = summaryView.textColors
    }
}
