/*
 * Checks the event dispatcher's filter chain through a subclass that records every event reaching
 * onEvent, and the labels DurationRanges gives to durations in ShortDurationRange.
 */
package app.analytics.events

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventDispatchTest {
    /**
     * Records, in arrival order, the events that get past the filters.
     */
    private class Recorder : EventDispatcher() {
        val received = mutableListOf<Event>()
        override fun onEvent(event: Event) {
            received += event
        }
    }

    @Test
    fun withoutFiltersEveryEventIsDispatched() {
        val recorder = Recorder()
        // A CustomEvent reaches onEvent equal to a plain Event with the same name and parameter.
        recorder.dispatch(CustomEvent("TabOpen", EventParameter("type", "Timer")))
        assertEquals(listOf(Event("TabOpen", EventParameter("type", "Timer"))), recorder.received)
    }

    @Test
    fun theFirstRejectingFilterStopsTheEventAndLaterFiltersNeverSeeIt() {
        val recorder = Recorder()
        val seenByLast = mutableListOf<Event>()
        // Three filters run in list order: ACCEPT_ALL passes everything, the second rejects
        // Blocked, and the third records whatever reaches it and passes it on.
        recorder.filters += EventDispatcher.ACCEPT_ALL
        recorder.filters += EventFilter { it.name != "Blocked" }
        recorder.filters += EventFilter { seenByLast += it; true }

        recorder.dispatch(SimpleEvent("Blocked"))
        recorder.dispatch(SimpleEvent("Allowed"))

        // Blocked reaches neither the last filter nor onEvent.
        assertEquals(listOf("Allowed"), recorder.received.map { it.name })
        assertEquals(listOf("Allowed"), seenByLast.map { it.name })
    }

    @Test
    fun durationsAreLabelledByTheBucketThatHoldsThem() {
        assertEquals("0-100ms", DurationRanges.getLabel(99, ShortDurationRange::class.java))
        // Lower bounds are inclusive, upper bounds exclusive.
        assertEquals("100-300ms", DurationRanges.getLabel(100, ShortDurationRange::class.java))
        // 50,000 ms opens the last, unbounded bucket, yet Long.MAX_VALUE matches no bucket and its
        // label comes back empty.
        assertEquals(">50s", DurationRanges.getLabel(50_000, ShortDurationRange::class.java))
        assertEquals("", DurationRanges.getLabel(Long.MAX_VALUE, ShortDurationRange::class.java))
    }
}
