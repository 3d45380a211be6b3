/*
 * Adds the view model's current timer type, as a string, to an EventBuilder under "type"; throws
 * IllegalStateException when no timer is set.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import analytics.EventBuilder
import eventutils.putParam

@Suppress("INAPPLICABLE_JVM_NAME")
class LogTypeEvent(
    private val test: TimerPreferencesFragmentAbTest
) : (EventBuilder) -> Unit {

    override fun invoke(builder: EventBuilder) {
        val timer = checkNotNull(test.viewModel.timer.value)
        putParam("type", timer.type.toString(), builder)
    }
}
