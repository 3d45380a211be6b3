package app.flows

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.transform
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Passes the first value at once, then at most one value a [period]: the latest one that came
 * while waiting. The last value is never lost.
 */
fun <T> Flow<T>.throttleLatest(period: Duration = 300.milliseconds): Flow<T> =
    conflate().transform {
        emit(it)
        delay(period)
    }
