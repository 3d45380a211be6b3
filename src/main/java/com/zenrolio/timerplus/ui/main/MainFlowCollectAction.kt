/*
 * Collects the given flow until it ends, dropping every value and suspending the caller until
 * then.
 */
package com.zenrolio.timerplus.ui.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

internal class MainFlowCollectAction(
    private val flow: Flow<*>,
) {

    suspend operator fun invoke() {
        flow.collect()
    }
}
