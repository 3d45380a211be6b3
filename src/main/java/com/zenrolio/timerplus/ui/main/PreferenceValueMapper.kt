/*
 * Forwards each TimedValue's inner value downstream; the cast to T is unchecked, so a wrong type
 * only fails where downstream uses it.
 */
package com.zenrolio.timerplus.ui.main

import app.util.timed.TimedValue
import kotlinx.coroutines.flow.FlowCollector

class PreferenceValueMapper<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<TimedValue<*>> {
    override suspend fun emit(value: TimedValue<*>) {
        downstream.emit(value.value as T)
    }
}
