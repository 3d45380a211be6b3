/*
 * Turns a value change in any single number picker into a time-change callback that carries the
 * whole TimerPicker's current value.
 */
package app.timer.ui

import com.zenrolio.timerplus.commons.ui.widgets.NumberPickerView
import com.zenrolio.timerplus.ui.timer.list.widget.TimerPicker

class TimerPickerValueListener(
        private val listener: OnTimeChangeListener,
        private val picker: TimerPicker,
        private val kind: Int,
) : NumberPickerView.OnValueChangeListener {

    override fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        // Every kind takes the same path: the column's old and new values are ignored, and
        // this.picker is the TimerPicker field, not the parameter of the same name.
        when (kind) {
            0 -> listener.onTimeChanged(this.picker.value)
            1 -> listener.onTimeChanged(this.picker.value)
            else -> listener.onTimeChanged(this.picker.value)
        }
    }
}
