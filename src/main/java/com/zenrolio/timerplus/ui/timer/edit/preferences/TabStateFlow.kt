/*
 * Turns a flow of y_2<TabState> items into a flow of TabState by routing them through
 * TabStateCollector, which forwards each item's b field.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import fi.y_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.TabState

@Suppress("INAPPLICABLE_JVM_NAME")
class TabStateFlow(
    private val upstream: Flow<y_2<TabState>>
) : Flow<TabState> {

    override suspend fun collect(collector: FlowCollector<TabState>) {
        // Each collect starts a new collection of upstream.
        upstream.collect(TabStateCollector(collector))
    }
}
