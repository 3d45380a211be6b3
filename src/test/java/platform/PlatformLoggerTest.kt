/*
 * Installs AndroidPlatformSpecific and creates a logger tagged "Timer" with a Warn threshold.
 * Robolectric's captured log then shows that info is dropped and warn passes. A format whose %d
 * receives a string is written as an error line naming the argument, and nothing is thrown.
 */
package platform

import device.AndroidPlatformSpecific
import logging.LogLevel
import logging.LoggerFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PlatformLoggerTest {
    @After
    fun tearDown() {
        // The instance is process-wide, so it is cleared for later tests.
        PlatformSpecific.instance = null
    }

    @Test
    fun levelsBelowTheThresholdAreDroppedAndABadFormatIsReportedNotThrown() {
        PlatformSpecific.instance = AndroidPlatformSpecific()
        ShadowLog.clear()
        val logger = LoggerFactory.create("Timer", LogLevel.Warn)

        logger.info("not shown")
        logger.warn("shown")
        // "%d laps" cannot take "three", which produces the second line.
        logger.emitter.log("WARN", "%d laps", "three")

        val lines = ShadowLog.getLogsForTag("Timer").map { it.msg }
        assertEquals(2, lines.size)
        assertEquals("shown", lines[0])
        assertTrue(lines[1], lines[1].startsWith("Error formatting string: ") && lines[1].contains("arg[0]='three'"))
    }
}
