/*
 * Runs a timer through the database use cases, all sharing one TimerRepository over an in-memory
 * Room database. TimerSaver writes it, TimerByIdReader and TimerListLoader read it,
 * TimerPauseUseCase stops it and deleteTimer removes it. The scheduler and alarm do nothing, so
 * only what the database holds is checked.
 */
package timers2

import android.content.Context
import app.support2.UnconfinedDispatchers
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.alarm.sound2.TimerAlarm
import app.compat.TimerAlarmScheduler
import app.timer.TimerByIdReader
import app.timer.TimerListLoader
import app.timer.TimerPauseUseCase
import app.timer.TimerSaver
import app.timer5.AlarmSettingModel
import app.timer5.ProgressAlertsModel
import app.timer5.TimerModel
import app.timer5.TimerState
import app.timer5.TimerType
import com.zenrolio.timerplus.database.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timers.AlarmSettingsMapper
import timers.ProgressAlertsMapper
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class TimerRepositoryTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java).build()
    private val dispatchers = UnconfinedDispatchers
    /**
     * The repository maps with timers2.TimerMapper, while the use cases below get
     * timers.TimerMapper; both are built from the same two mappers.
     */
    private val store = TimerRepository(db.timerDao(), dispatchers, TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper()))
    private val mapper = timers.TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper())
    /**
     * Scheduling and alerts are no-ops, so pausing touches nothing but the database.
     */
    private val scheduler = object : TimerAlarmScheduler {
        override suspend fun scheduleTimer(timer: TimerModel) {}
    }
    private val alarm = object : TimerAlarm {
        override fun startAlert(timerId: Int) {}
        override fun stopAlert(timerId: Int) {}
    }

    @After
    fun close() = db.close()

    @Test
    fun aTimerIsCreatedReadBackStoppedWithItsSettingsAndDeletedInTheDatabase() = runBlocking {
        // These fields differ from defaultTimer, so reading back the default could not pass the
        // equality check.
        val created = TimerModel.defaultTimer.copy(
            id = 3, name = "Boxing", length = 3.minutes, restLength = 1.minutes, warmUpLength = 10.seconds,
            rounds = 12, type = TimerType.INTERVAL, orderIndex = 300
        )
        TimerSaver(store, dispatchers, mapper).saveTimer(created)
        val reader = TimerByIdReader(store, dispatchers, mapper)
        // Equality with created shows that every field, including the lengths and rounds, survived
        // the round trip.
        assertEquals(created, reader.getTimer(3))

        val settings = AlarmSettingModel(true, false, 30.seconds, true, false, null, "Gong")
        val alerts = ProgressAlertsModel(isRoundsEnabled = false, isHalfEnabled = true, isQuartersEnabled = false, isLastSecondsEnabled = true)
        // A running copy with settings, alerts and 4 s already elapsed, started at 123_456.
        val running = created.copy(alarmSettings = settings, progressAlerts = alerts, elapsedTime = 4.seconds).start(123_456L)
        val stopped = TimerPauseUseCase(store, alarm, scheduler, dispatchers, mapper).pauseTimer(running)

        assertEquals(TimerState.STOPPED, stopped.state)
        // The stopped state, settings and alerts are what the store now holds.
        assertEquals(stopped, reader.getTimer(3))
        assertEquals(listOf(stopped), TimerListLoader(store, dispatchers, mapper).loadTimers())

        // Deleting takes the database form of the timer, made by toDataTimer.
        store.deleteTimer(mapper.toDataTimer(stopped))
        // After deletion, the id reads back as null.
        assertNull(reader.getTimer(3))
    }
}
