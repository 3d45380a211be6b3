/*
 * Turns each incoming intent into the fragment's timer id for it and sends that id on. Nothing is
 * filtered here.
 */
package com.zenrolio.timerplus.ui.main

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector

internal class TimerIdEmitter(
    private val delegate: FlowCollector<Int>,
    private val fragment: MainFragment,
) : FlowCollector<Intent> {

    override suspend fun emit(value: Intent) {
        val timerId = fragment.getTimerId(value)
        delegate.emit(timerId)
    }
}
