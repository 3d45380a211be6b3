/*
 * Installs an EditorActionHandler on this TimePickerEditText after a main-thread check, so actions
 * the callback consumes are sent on the channel. Closing the channel sets the editor action
 * listener to null, which also drops any listener set in the meantime.
 */
package app.billing4

import app.mainthread.MainThread
import com.zenrolio.timerplus.commons.ui.widgets.timepicker.TimePickerEditText
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Collects editor action events from this TimePickerEditText.
 */
internal suspend fun TimePickerEditText.TimePickerActionCollector(
    callback: (EditorActionEvent) -> Boolean,
    collector: ProducerScope<EditorActionEvent>,
) {
    check(MainThread.thread === Thread.currentThread()) {
        "Expected to be called on the main thread but was " + Thread.currentThread().name
    }

    val listener = EditorActionHandler(callback, collector)
    setOnEditorActionListener(listener)

    collector.awaitClose {
        setOnEditorActionListener(null)
    }
}
