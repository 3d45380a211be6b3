/*
 * Fixes the expected output of the formatters built on DefaultTimeComponentsProvider. It covers
 * the clock text, durations with hundredths, ranges with a signed end in brackets, duration
 * buckets, and two-digit picker numbers.
 */
package app.time.format

import app.support2.DefaultTimeComponentsProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class FormattersTest {
    private val components = DefaultTimeComponentsProvider()

    @Test
    fun clockShowsHoursOnlyWhenThereAreAny() {
        val clock = ClockFormatter(components)
        // 75 s has no hours, so only minutes and seconds are shown: 01:15.
        assertEquals("01:15", clock.format(75.seconds))
        // 3725 s is 1 h 2 min 5 s, so the hours field appears.
        assertEquals("01:02:05", clock.format(3725.seconds))
        // Hours do not wrap at 24 and can take more than two digits.
        assertEquals("100:00:00", clock.format(100.hours))
    }

    @Test
    fun durationAddsHundredths() {
        // 300 ms is shown as 30 hundredths.
        assertEquals("01:05:30", DurationFormatterImpl(components).format(1.minutes + 5.seconds + 300.milliseconds))
        // 91 ms is 9.1 hundredths and is shown as 09, with the fraction dropped.
        assertEquals("00:05:09", DurationFormatterImpl(components).format(5.seconds + 91.milliseconds))
    }

    @Test
    fun rangeAlwaysShowsStartHoursAndASignedEndInBrackets() {
        val range = TimeRangeFormatterImpl(components)
        val start = 1.hours + 2.minutes + 3.seconds
        // A zero end leaves out the bracketed part.
        assertEquals("01:02:03", range.formatRange(start, Duration.ZERO))
        assertEquals("01:02:03 (01:30)", range.formatRange(start, 90.seconds))
        // A negative end puts its minus sign inside the brackets.
        assertEquals("01:02:03 (-01:30)", range.formatRange(start, (-90).seconds))
        assertEquals("<5s", range.formatDurationBucket(4.seconds))
        // 5 s falls in the 5-10s bucket, so bucket lower bounds are inclusive. 55 s falls in
        // 50-60s, a wider bucket than the first ones.
        assertEquals("5-10s", range.formatDurationBucket(5.seconds))
        assertEquals("50-60s", range.formatDurationBucket(55.seconds))
    }

    @Test
    fun pickerNumbersHaveTwoDigits() {
        // Single digits get a leading zero.
        assertEquals("07", IntegerFormatter().format(7))
        assertEquals("42", IntegerFormatter().format(42))
    }
}
