/*
 * Adds the selected timer type to an analytics event. The type is found by comparing the tab's id
 * with the interval and simple string resource ids.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import analytics.EventBuilder
import com.zenrolio.timerplus.R
import com.google.android.material.tabs.TabLayout
import eventlog.EventParameters
import timer.TimerType

internal class TabSelectedEventLogger(private val tab: TabLayout.Tab) : (EventBuilder) -> Unit {
    override fun invoke(event: EventBuilder) {
        val entityType = when (tab.id) {
            R.string.interval -> TimerType.INTERVAL
            R.string.simple -> TimerType.SIMPLE
            else -> null
        }
        // Any other tab id gives null here, so the event gets no result parameter and is left
        // unchanged.
        if (entityType != null) {
            EventParameters.put("result", entityType.toString(), event)
        }
    }
}
