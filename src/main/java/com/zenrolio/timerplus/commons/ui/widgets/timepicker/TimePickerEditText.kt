package com.zenrolio.timerplus.commons.ui.widgets.timepicker

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * One time field (hours, minutes or seconds) of the typed time picker.
 */
class TimePickerEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** The number typed in the field; 0 when it holds none. */
    val value: Int
        get() = text?.toString()?.toIntOrNull() ?: 0
}
