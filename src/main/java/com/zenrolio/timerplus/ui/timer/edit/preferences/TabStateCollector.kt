package com.zenrolio.timerplus.ui.timer.edit.preferences

import fi.y_2
import kotlinx.coroutines.flow.FlowCollector
import model.TabState

@Suppress("INAPPLICABLE_JVM_NAME")
class TabStateCollector(
    private val collector: FlowCollector<TabState>
) : FlowCollector<y_2<TabState>> {

    // Passes on only the tab state carried by each upstream item.
    override suspend fun emit(value: y_2<TabState>) {
        // Every upstream item is forwarded one for one; nothing is filtered or deduplicated here.
        collector.emit(value.b)
    }
}
