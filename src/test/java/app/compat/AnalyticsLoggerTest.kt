/*
 * Checks that AnalyticsLogger forwards each event to the logger of the current PlatformSpecific
 * instance. The test installs a dispatcher that records what it receives, and restores the
 * previous platform afterwards so other tests keep their own.
 */
package app.compat

import app.analytics.events.Event
import app.analytics.events.EventDispatcher
import app.analytics.events.EventParameter
import device.AndroidPlatformSpecific
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.PlatformSpecific

@RunWith(RobolectricTestRunner::class)
class AnalyticsLoggerTest {
    private val received = mutableListOf<Event>()
    private var previous: AndroidPlatformSpecific? = null

    @Before
    fun installPlatformLogger() {
        // Saved before replacing it, so `restorePlatform` can put it back even if it was null.
        previous = PlatformSpecific.instance
        PlatformSpecific.instance = AndroidPlatformSpecific().apply {
            logger = object : EventDispatcher() {
                override fun onEvent(event: Event) {
                    received += event
                }
            }
        }
    }

    @After
    fun restorePlatform() {
        PlatformSpecific.instance = previous
    }

    @Test
    fun loggedEventReachesThePlatformLoggerWithItsParametersInOrder() {
        val logger: EventLogger = AnalyticsLogger()
        // Parameters are added in builder order. Event equality here also compares that order.
        logger.logEvent("TabOpen") {
            add(param("type", "Timer"))
            add(param("position", 0))
        }
        // With no builder, the event arrives with no parameters.
        logger.logEvent("StopwatchWarmUpBottomSheetSave")

        assertEquals(
            listOf(
                Event("TabOpen", EventParameter("type", "Timer"), EventParameter("position", 0)),
                Event("StopwatchWarmUpBottomSheetSave")
            ),
            received
        )
    }
}
