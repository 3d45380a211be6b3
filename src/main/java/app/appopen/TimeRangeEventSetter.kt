/*
 * Callback for building an analytics event that adds a timeRange parameter, labelled with the
 * medium duration bucket for the time since startTimeMillis.
 */
package app.appopen

import app.analytics.events.DurationRanges
import app.analytics.events.MediumDurationRange
import app.analytics.EventBuilder

class TimeRangeEventSetter(
    val startTimeMillis: Long,
) : (EventBuilder) -> Unit {

    override fun invoke(builder: EventBuilder) {
        // Measured when invoke runs, not at construction, so the label reflects when the event is
        // built.
        val duration = System.currentTimeMillis() - startTimeMillis
        val label = DurationRanges.getLabel(duration, MediumDurationRange::class.java)
        val parameter = builder.param("timeRange", label)
        builder.add(parameter)
    }
}
