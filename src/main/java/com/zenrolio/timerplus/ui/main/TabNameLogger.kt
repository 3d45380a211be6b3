/*
 * Adds a TabName parameter to an analytics event. Index 0 is logged as Timer, and any other index
 * as Stopwatch.
 */
package com.zenrolio.timerplus.ui.main

import analytics.EventBuilder

internal class TabNameLogger(
    private val tabIndex: Int,
) : (EventBuilder) -> Unit {

    override fun invoke(
        eventBuilder: EventBuilder,
    ) {
        val tabName = if (tabIndex == 0) "Timer" else "Stopwatch"
        eventBuilder.addParam(
            eventBuilder.createParam(
                "TabName",
                tabName,
            ),
        )
    }
}
