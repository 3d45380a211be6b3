/*
 * Routes focus changes of this TimePickerEditText through a FocusChangeListener built on the
 * channel. It first checks that it runs on MainThread.thread, suspends in awaitClose, and clears
 * the focus listener when the channel closes.
 */
package app.billing4

import app.mainthread.MainThread
import com.zenrolio.timerplus.commons.ui.widgets.timepicker.TimePickerEditText
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Collect focus change events of this TimePickerEditText.
 */
internal suspend fun TimePickerEditText.FocusCollector(
    collector: ProducerScope<Boolean>
) {
    check(MainThread.thread === Thread.currentThread()) {
        "Expected to be called on the main thread but was " + Thread.currentThread().name
    }

    val listener = FocusChangeListener(collector)
    setOnFocusChangeListener(listener)

    collector.awaitClose {
        setOnFocusChangeListener(null)
    }
}
