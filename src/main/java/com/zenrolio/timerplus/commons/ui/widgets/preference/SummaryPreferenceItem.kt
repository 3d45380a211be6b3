/*
 * A preference row that inflates a title and summary layout into itself, fills both texts from XML
 * attributes at construction, and hides the summary whenever it is blank. Child views are looked
 * up lazily, so they can be reached only after the inflation in init.
 */
package com.zenrolio.timerplus.commons.ui.widgets.preference

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.zenrolio.timerplus.commons.R
import app.ui.pro.ProLabelVisibility

class SummaryPreferenceItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ProLabelVisibility {

    private val titleView by lazy(LazyThreadSafetyMode.NONE) { ViewCompat.requireViewById<TextView>(this, R.id.title) }
    private val summaryView by lazy(LazyThreadSafetyMode.NONE) { ViewCompat.requireViewById<TextView>(this, R.id.summary) }

    override fun setProLabelVisible(isVisible: Boolean) {
        // No-op
    }

    var title: String
        get() = titleView.text.toString()
        set(value) {
            titleView.text = value
        }

    var summary: String?
        get() = summaryView.text.toString()
        set(value) {
            // Null, empty or whitespace text hides the summary. The text is still stored, so after
            // setting null the getter returns an empty string.
            summaryView.isVisible = !value.isNullOrBlank()
            summaryView.text = value
        }

    init {
        checkNotNull(LayoutInflater.from(this.context).inflate(R.layout.preference_summary_item, this, true))

        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.CheckedPreferenceItem, 0, 0)

        // Missing attributes become empty strings, so a summary absent from XML starts hidden.
        title = attributes.getString(R.styleable.CheckedPreferenceItem_title) ?: ""
        summary = attributes.getString(R.styleable.CheckedPreferenceItem_summary)
            ?: ""

        attributes.recycle()
    }
}
