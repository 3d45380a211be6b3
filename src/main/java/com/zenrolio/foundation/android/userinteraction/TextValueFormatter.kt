package com.zenrolio.foundation.android.userinteraction

import android.content.Context
import android.widget.TextView

/** Turns a [TextValue] into the text it stands for, resolving resources against a context. */
object TextValueFormatter {
    @JvmStatic
    fun format(value: TextValue, context: Context): CharSequence = when (value) {
        is TextValue.Empty -> ""
        is TextValue.Raw -> value.text
        is TextValue.Res -> context.getText(value.resId)
        is TextValue.Formatted<*> -> context.getString(value.resId, *value.args)
    }

    @JvmStatic
    fun applyText(view: TextView, value: TextValue) {
        view.text = format(value, view.context)
    }

    @JvmStatic
    fun bind(view: TextView, value: TextValue) = applyText(view, value)
}
