/*
 * Round-trips a StopwatchEntry through the progress-alert DAO on an in-memory Room database. The
 * test covers the first value observed on empty tables, a save followed by two laps and a second
 * save of the same row, and finally deleteAll. After the reset it counts the rows of the lap and
 * stopwatch_progress_alerts tables directly, so leftover rows in either table fail the check.
 */
package app.stopwatch.dao

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.stopwatch.entity.LapEntity
import app.stopwatch.entity.SettingsEntity
import app.stopwatch.entity.StopwatchEntity
import app.stopwatch.entity.StopwatchEntry
import com.zenrolio.timerplus.database.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StopwatchTimerDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java).build()
    private val dao = db.progressAlertDao()

    @After
    fun close() = db.close()

    @Test
    fun theStopwatchWithAlertsAndLapsRoundTripsAndIsReset() = runBlocking {
        // an empty table observes as the initial stopped stopwatch with default alerts
        val initial = DistinctTablesFlow(ObservedTablesFlow(dao.observeTables())).first()
        assertEquals(StopwatchEntry(StopwatchEntity(0, 0, 3, 0, 0), SettingsEntity(), emptyList()), initial)

        val running = StopwatchEntity(0, 1_000, 1, 0, 5_000)
        val alerts = SettingsEntity(enabled = true, sound = false, vibration = true, interval = 30_000)
        // The entry is saved with no laps; the laps are inserted separately afterwards.
        dao.saveStopwatch(StopwatchEntry(running, alerts, emptyList()))
        dao.insertLap(LapEntity(1, 700, 700, 0))
        dao.insertLap(LapEntity(2, 300, 1_000, 0))
        // a second save updates the existing row
        val paused = running.copy(state = 2, elapsedTime = 1_000)
        dao.saveStopwatch(StopwatchEntry(paused, alerts, emptyList()))

        // Both laps remain in insertion order, so saving again with an empty lap list did not
        // remove them.
        assertEquals(
            StopwatchEntry(paused, alerts, listOf(LapEntity(1, 700, 700, 0), LapEntity(2, 300, 1_000, 0))),
            dao.observeTables().first()
        )

        // reset removes the stopwatch, its laps and alerts with it
        dao.deleteAll()
        assertEquals(null, dao.observeTables().first())
        // Adds the two table counts in a single query; 0 means neither table kept any rows.
        db.openHelper.readableDatabase.query("SELECT (SELECT COUNT(*) FROM lap) + (SELECT COUNT(*) FROM stopwatch_progress_alerts)").use {
            it.moveToFirst()
            assertEquals(0, it.getInt(0))
        }
    }
}
