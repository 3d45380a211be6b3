/*
 * Checks the bounds each sale Variant reports. A DateRange gives its start as `secondaryBounds`
 * and its end as `primaryBounds`, and the three built-in variants take theirs from WeekPeriods.
 */
package app.dates

import datetime.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VariantTest {
    @Test
    fun eachSalePeriodAnswersItsOwnBounds() {
        val start = LocalDate.of(2026, 11, 20)
        val end = LocalDate.of(2026, 11, 30)
        val custom: Variant = DateRange(start, end)
        assertEquals(start, custom.secondaryBounds)
        assertEquals(end, custom.primaryBounds)

        assertEquals(WeekPeriods.currentPeriod().endDate, AppLifecycle.primaryBounds)
        assertEquals(WeekPeriods.nextPeriod().startDate, IdleButtonState.secondaryBounds)
        assertEquals(LocalDate.of(WeekPeriods.anchorYear, 11, 11), ActionHandler.primaryBounds)
        // Exactly three built-in variants are listed. The custom DateRange above is not among
        // them.
        assertEquals(3, Variant.variants.size)
    }
}
