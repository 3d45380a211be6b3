package com.zenrolio.timerplus.ui.timer.edit.preferences

import analytics.EventBuilder
import app.timer5.TimerModel

class TimerEventLogger(
    private val owner: Any,
    private val kind: Int,
) : (EventBuilder) -> Unit {

    override fun invoke(builder: EventBuilder) {
        when (kind) {
            0 -> {
                // Kind 0 needs a TimerPreferencesFragment and throws IllegalStateException while
                // timerType is null; any other kind needs a TimerModel.
                val timer = checkNotNull((owner as TimerPreferencesFragment).viewModel.timerType.value)
                val timerType = timer.type.toString()
                builder.param("type", timerType)
            }

            else -> {
                val timerId = (owner as TimerModel).id
                builder.param("id", timerId)
            }
        }
    }
}
