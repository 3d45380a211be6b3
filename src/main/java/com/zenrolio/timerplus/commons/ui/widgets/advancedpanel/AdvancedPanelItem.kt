/*
 * A panel row showing an icon, a primary text and a secondary text. It inflates its layout into
 * itself and fills all three child views from XML attributes once, at construction. There are no
 * setters, so the values stay fixed afterwards.
 */
package com.zenrolio.timerplus.commons.ui.widgets.advancedpanel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.zenrolio.timerplus.commons.R

class AdvancedPanelItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val iconView: ImageView by lazy { ViewCompat.requireViewById(this, R.id.icon) }
    private val textView: TextView by lazy { ViewCompat.requireViewById(this, R.id.text) }
    private val textSecondaryView: TextView by lazy { ViewCompat.requireViewById(this, R.id.textSecondary) }

    init {
        checkNotNull(LayoutInflater.from(this.context).inflate(R.layout.item_advanced_panel_item, this, true))
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.AdvancedPanelItem, 0, 0)
        iconView.setImageDrawable(attributes.getDrawable(R.styleable.AdvancedPanelItem_panelItemIcon))
        // getText keeps any styling from the resource. An absent attribute yields null, which the
        // TextView shows as empty.
        textView.text = attributes.getText(R.styleable.AdvancedPanelItem_panelItemText)
        textSecondaryView.text =
            attributes.getText(R.styleable.AdvancedPanelItem_panelItemSecondaryText)
        attributes.recycle()
    }
}
