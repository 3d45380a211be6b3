/*
 * Observes the stopwatch from an in-memory Room database. The DAO's table flow is wrapped in
 * ObservedTablesFlow and then DistinctTablesFlow, and StopwatchMappingFlow maps the result with
 * AlarmMapper. The test checks the StopwatchModel this chain yields first on empty tables and then
 * after a save and two laps. Each test instance gets its own database, which is closed afterwards.
 */
package app.stopwatch

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.stopwatch.dao.DistinctTablesFlow
import app.stopwatch.dao.ObservedTablesFlow
import app.stopwatch.entity.LapEntity
import app.stopwatch.entity.SettingsEntity
import app.stopwatch.entity.StopwatchEntity
import app.stopwatch.entity.StopwatchEntry
import app.stopwatch.model.LapModel
import app.stopwatch.model.ProgressAlertsModel
import app.stopwatch.model.StopwatchModel
import com.zenrolio.timerplus.database.AppDatabase
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StopwatchMappingFlowTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java).build()
    private val dao = db.progressAlertDao()
    // the observation StopwatchRepository.observeStopwatch builds
    private val stopwatch = StopwatchMappingFlow(DistinctTablesFlow(ObservedTablesFlow(dao.observeTables())), AlarmMapper())

    @After
    fun close() = db.close()

    @Test
    fun storedRowsObserveAsTheStopwatchModel() = runBlocking {
        // nothing stored: the stopped stopwatch with the default alerts
        assertEquals(
            StopwatchModel(3, 0L, Duration.ZERO, Duration.ZERO, ProgressAlertsModel(false, true, true, 1.minutes), emptyList()),
            stopwatch.first()
        )

        // The entity's values map into the model as follows. The third value, state 2, becomes the
        // model's first. The 1_000 start value stays a Long. 2_500 and 3_000 milliseconds become
        // Durations of 2.5 s and 3 s.
        dao.saveStopwatch(StopwatchEntry(StopwatchEntity(0, 1_000, 2, 2_500, 3_000), SettingsEntity(true, false, true, 30_000), emptyList()))
        // Each lap's id and two millisecond values become a LapModel. The trailing 0 of LapEntity
        // does not appear in the model.
        dao.insertLap(LapEntity(1, 700, 700, 0))
        dao.insertLap(LapEntity(2, 1_800, 2_500, 0))
        assertEquals(
            StopwatchModel(
                2, 1_000L, 2_500.milliseconds, 3.seconds, ProgressAlertsModel(true, false, true, 30.seconds),
                listOf(LapModel(1, 700.milliseconds, 700.milliseconds), LapModel(2, 1_800.milliseconds, 2_500.milliseconds))
            ),
            stopwatch.first()
        )
    }
}
