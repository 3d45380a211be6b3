/*
 * Wraps each value in a TimedValue stamped with the wall-clock time it arrived, then passes it on
 * to the wrapped collector.
 */
package com.zenrolio.timerplus.ui.main

import app.util.timed.TimedValue
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.TimeUnit

class TimestampingCollector(
    private val upstream: FlowCollector<TimedValue<Any?>>,
    private val unit: TimeUnit,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val time = System.currentTimeMillis()
        // convert truncates: with SECONDS, 1500 ms becomes 1. With MILLISECONDS, as the setup
        // uses, the time passes through unchanged.
        val timestamp = unit.convert(time, TimeUnit.MILLISECONDS)
        val timed = TimedValue(value, timestamp, unit)
        upstream.emit(timed)
    }
}
