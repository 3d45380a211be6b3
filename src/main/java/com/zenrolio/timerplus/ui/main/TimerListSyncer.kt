/*
 * Collects the given flow until it completes or the caller is cancelled, and discards every value.
 */
package com.zenrolio.timerplus.ui.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

class TimerListSyncer(private val flow: Flow<*>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect()
    }
}
