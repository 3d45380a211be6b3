package com.zenrolio.timerplus.ui.timer.edit.preferences

import app.analytics.EventBuilder
import app.timer5.TimerModel

class TimerEventLogger(
    private val owner: Any,
    private val kind: Int,
) : (EventBuilder) -> Unit {

    override fun invoke(builder: EventBuilder) {
        when (kind) {
            0 -> {
                // Kind 0 needs a TimerPreferencesFragment and throws IllegalStateException while
                // the form has no timer; any other kind needs a TimerModel.
                val timer = checkNotNull((owner as TimerPreferencesFragment).viewModel.timer.value)
                val timerType = timer.type.toString()
                builder.add(builder.param("type", timerType))
            }

            else -> {
                val timerId = (owner as TimerModel).id
                builder.add(builder.param("id", timerId))
            }
        }
    }
}
