package app.billing4

import com.zenrolio.timerplus.commons.ui.widgets.timepicker.TimePickerEditText
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the current focus state of this TimePickerEditText.
 */
internal suspend fun TimePickerEditText.FocusStateCollector(
    collector: FlowCollector<Boolean>
) {
    // Emits one snapshot of focus; later changes are not emitted.
    collector.emit(hasFocus())
}
