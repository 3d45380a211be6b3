/*
 * Vertical LinearLayout for preference rows; init runs after the superclass has read XML
 * attributes, so any orientation given there is overwritten with VERTICAL.
 */
package com.zenrolio.timerplus.commons.ui.widgets.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Vertical group of preference rows.
 */
class PreferenceCategory @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }
}
