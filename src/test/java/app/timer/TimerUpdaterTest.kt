/*
 * Checks TimerUpdater.persistAndSchedule against the in-memory store and a scheduler that records
 * every timer it receives. A started timer with 20 seconds elapsed is saved at order index 2. A
 * reset copy with order index 0 is then passed in. The test expects one stopped row that keeps
 * index 2, and expects that same value to be the only one the scheduler receives.
 */
package app.timer

import app.compat.TimerAlarmScheduler
import app.support2.UnconfinedDispatchers
import app.timer5.TimerModel
import app.timer5.TimerState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import timers.AlarmSettingsMapper
import timers.ProgressAlertsMapper
import timers.TimerMapper
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class TimerUpdaterTest {
    private val dispatchers = UnconfinedDispatchers
    private val store = InMemoryTimerDataStore()
    private val mapper = TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper())
    private val scheduled = mutableListOf<TimerModel>()
    private val scheduler = object : TimerAlarmScheduler {
        override suspend fun scheduleTimer(timer: TimerModel) {
            scheduled += timer
        }
    }

    @Test
    fun aResetTimerIsStoredResetInItsPlaceAndRescheduled() = runBlocking {
        val tea = TimerModel.defaultTimer.copy(id = 3, name = "Tea", length = 3.minutes, orderIndex = 2)
        // The stored row is started at 5_000 with 20 s elapsed, so it differs from the reset copy
        // passed in below.
        TimerSaver(store, dispatchers, mapper).saveTimer(tea.start(5_000L).copy(elapsedTime = 20.seconds))

        // The list row resets its copy, which may carry a stale order index.
        val reset = tea.copy(orderIndex = 0)
        TimerUpdater(store, dispatchers, mapper, scheduler).persistAndSchedule(reset)

        // The expected timer keeps the stored order index, not the 0 that was passed in.
        val expected = reset.copy(orderIndex = 2)
        // single() also fails if a second row was added instead of the existing one being
        // replaced.
        assertEquals(TimerState.STOPPED, mapper.toDomainTimer(store.timers.value.single()).state)
        assertEquals(expected, mapper.toDomainTimer(store.timers.value.single()))
        assertEquals(listOf(expected), scheduled)
    }
}
