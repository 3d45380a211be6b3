/*
 * A preference row with a title, an optional summary and a switch, built like the summary row:
 * init inflates the layout, then title and summary are read from the shared checked-item
 * attributes. A click on the row flips the switch before the caller's listener runs, so callers
 * read the new state through isChecked().
 */
package com.zenrolio.timerplus.commons.ui.widgets.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.zenrolio.timerplus.commons.R
import app.ui.pro.ProLabelVisibility

class SwitchPreferenceItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ProLabelVisibility {

    private val titleView by lazy(LazyThreadSafetyMode.NONE) { ViewCompat.requireViewById<TextView>(this, R.id.title) }
    private val summaryView by lazy(LazyThreadSafetyMode.NONE) { ViewCompat.requireViewById<TextView>(this, R.id.summary) }
    private val switchView by lazy(LazyThreadSafetyMode.NONE) { ViewCompat.requireViewById<SwitchCompat>(this, R.id.switch_view) }

    override fun setProLabelVisible(isVisible: Boolean) {
        // No-op
    }

    var title: String
        get() = titleView.text.toString()
        set(value) {
            titleView.text = value
        }

    var summary: String
        get() = summaryView.text.toString()
        set(value) {
            // Blank text hides the summary view; for example " " hides it and "On" shows it.
            summaryView.isVisible = value.isNotBlank()
            summaryView.text = value
        }

    fun setChecked(value: Boolean) {
        switchView.isChecked = value
    }

    fun isChecked(): Boolean {
        return switchView.isChecked
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // A row listener is always installed, even when the listener passed in is null, so clicks
        // toggle the switch either way. The caller's listener receives this row, not the switch.
        super.setOnClickListener {
            switchView.isChecked = !switchView.isChecked
            listener?.onClick(this)
        }
    }

    init {
        // This must come before the title and summary assignments, because the lazy view lookups
        // need the inflated children.
        checkNotNull(LayoutInflater.from(this.context).inflate(R.layout.preference_switch_item, this, true))

        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.CheckedPreferenceItem, 0, 0)

        title = attributes.getString(R.styleable.CheckedPreferenceItem_title) ?: ""
        summary = attributes.getString(R.styleable.CheckedPreferenceItem_summary) ?: ""

        attributes.recycle()
    }
}
