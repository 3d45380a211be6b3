/*
 * Passes every value change from a number picker, together with the picker and its old and new
 * values, to the wrapped lambda unchanged.
 */
package app.timer.ui

import com.zenrolio.timerplus.commons.ui.widgets.NumberPickerView

/**
 * Adapts the [NumberPickerView.OnValueChangeListener] to accept lambda.
 */
class NumberPickerListenerAdapter(
        private val function: (NumberPickerView, Int, Int) -> Unit,
) : NumberPickerView.OnValueChangeListener {

    override fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        function.invoke(picker, oldVal, newVal)
    }
}
