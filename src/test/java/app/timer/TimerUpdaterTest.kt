package app.timer

import app.compat.TimerAlarmScheduler
import app.support2.DispatcherProvider
import app.timer5.TimerModel
import app.timer5.TimerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import timers.AlarmSettingsMapper
import timers.ProgressAlertsMapper
import timers.TimerMapper
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class TimerUpdaterTest {
    private val dispatchers = object : DispatcherProvider {
        override val default = Dispatchers.Unconfined
        override val io = Dispatchers.Unconfined
        override val mainImmediate = Dispatchers.Unconfined
    }
    private val store = InMemoryTimerDataStore()
    private val mapper = TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper())
    private val scheduled = mutableListOf<TimerModel>()
    private val scheduler = object : TimerAlarmScheduler {
        override suspend fun scheduleTimer(timer: TimerModel) {
            scheduled += timer
        }
    }

    @Test
    fun anEditedTimerIsStoredWithTheRunOfItsStoredCopyAndRescheduled() = runBlocking {
        val opened = TimerModel.defaultTimer.copy(id = 3, name = "Tea", length = 3.minutes)
        val running = opened.start(5_000L).copy(elapsedTime = 20.seconds, extraLength = 1.minutes)
        TimerSaver(store, dispatchers, mapper).saveTimer(running)

        // The edit screen still holds the stopped copy it opened with, now with a new name and length.
        TimerUpdater(store, dispatchers, mapper, scheduler).persistAndSchedule(opened.copy(name = "Green tea", length = 4.minutes))

        val expected = running.copy(name = "Green tea", length = 4.minutes)
        assertEquals(TimerState.RUNNING, expected.state)
        assertEquals(expected, mapper.toDomainTimer(store.timers.value.single()))
        assertEquals(listOf(expected), scheduled)
    }
}
