package com.zenrolio.timerplus.ui.main

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the intents that carry a timer id
internal class TimerIdIntentFilter(
    private val delegate: FlowCollector<Intent>,
    private val fragment: MainFragment,
) : FlowCollector<Intent> {

    /**
     * A -1 from getTimerId drops the intent; any other value forwards it unchanged.
     */
    override suspend fun emit(value: Intent) {
        if (fragment.getTimerId(value) != -1) {
            delegate.emit(value)
        }
    }
}
