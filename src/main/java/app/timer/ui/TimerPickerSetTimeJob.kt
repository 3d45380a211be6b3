/*
 * Sets the hour, minute and second pickers from a duration, then notifies the change listener.
 */
package app.timer.ui

import com.zenrolio.timerplus.ui.timer.list.widget.TimerPicker
import kotlin.time.Duration

suspend fun TimerPicker.setTime(time: Duration) {
    // Waits for any pending stateSource job to finish before writing values.
    stateSource?.join()
    val (hours, minutes, seconds) = timeComponentsProvider.getComponents(time)
    hourPicker.value = hours.toInt()
    minutePicker.value = minutes
    secondPicker.value = seconds
    valueChangeListener?.onTimeChanged(time)
}
