/*
 * Exercises the timer DAO against an in-memory Room database, built for each test instance and
 * closed after each test. Rows come from the `timer` helper, and entities pair a timer row with
 * optional alert and alarm-setting rows. The tests cover a full round trip with update and
 * cascading delete, bulk saving over existing rows, and the observed list emitting again after an
 * insert.
 */
package app.timer4

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.timer.entity.TimerEntity
import app.timer.entity.TimerLaps
import app.timer.entity.TimerSettings
import app.timer.entity.TimerState
import com.zenrolio.timerplus.database.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimerDao2Test {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java).build()
    private val dao = db.timerDao()

    @After
    fun close() = db.close()

    /**
     * Every positional value other than id, order and name is fixed, so two calls with the same
     * arguments give equal rows and entities can be compared with assertEquals.
     */
    private fun timer(id: Int, order: Int, name: String = "T$id") =
        TimerState(id, name, 0, 0, 60_000, 3, 0, 0, 10_000, 5_000, 2_000, 3, 0, order)

    @Test
    fun aTimerWithItsAlertsAndAlarmRoundTripsAndIsUpdatedAndDeleted() = runBlocking {
        val laps = TimerLaps(7, rounds = true, half = false, quarters = true, lastSeconds = false)
        val settings = TimerSettings(7, sound = true, vibration = false, duration = 30, loop = true, crescendo = false, alarmUri = null, alarmName = "Beep")
        val saved = TimerEntity(timer(7, 200), laps, settings)
        dao.saveTimer(saved)
        // Timer 8 has no alert or alarm rows, and its order 100 is below 200, so it lists ahead of
        // timer 7.
        dao.saveTimer(TimerEntity(timer(8, 100), null, null))

        assertEquals(saved, dao.getTimerStoreById(7).first())
        // listed in display order
        assertEquals(listOf(8, 7), dao.getTimerStore().first().map { it.state.id })

        // updateTimer without settings removes the stored alarm settings, keeps the alerts
        dao.updateTimer(TimerEntity(timer(7, 200, name = "Renamed"), null, null))
        val updated = dao.getTimerStoreById(7).first()!!
        assertEquals("Renamed", updated.state.name)
        assertEquals(laps, updated.laps)
        assertNull(updated.settings)

        // deleting the timer cascades to its alert row
        dao.deleteTimer(7)
        assertNull(dao.getTimerStoreById(7).first())
        // The raw query reads the alerts table directly, since no entity for the deleted timer can
        // be loaded any more.
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM timer_progress_alerts").use {
            it.moveToFirst()
            assertEquals(0, it.getInt(0))
        }
    }

    @Test
    fun saveTimersUpdatesExistingRowsAndStoresTheirRelatedRows() = runBlocking {
        dao.insertTimerRecord(timer(1, 100))
        val settings = TimerSettings(1, true, true, 60, false, true, "content://a", "A")
        // Timer 2 was never inserted, unlike timer 1, which was stored just above.
        dao.saveTimers(listOf(TimerEntity(timer(1, 500), null, settings), TimerEntity(timer(2, 50), null, null)))

        val all = dao.getTimerStore().first()
        // only the existing timer is written; it gets its new order and settings
        assertEquals(listOf(1), all.map { it.state.id })
        assertEquals(500, all[0].state.orderIndex)
        assertEquals(settings, all[0].settings)
        // updateTimerRecord returns the number of rows it changed: 1 for the stored id 1 and 0 for
        // the absent id 9.
        assertTrue(dao.updateTimerRecord(timer(1, 600)) == 1)
        assertEquals(0, dao.updateTimerRecord(timer(9, 0)))
    }

    @Test
    fun theTimerListIsObservedAgainWhenATimerIsStored() = runBlocking {
        // the first emission is the empty table; storing a timer then must bring a second one
        val emissions = withTimeout(10_000) {
            // onEach inserts only on the empty emission. take(2) then ends the collection after
            // the next one, and withTimeout turns a missing second emission into a failure after
            // 10 s instead of a hang.
            dao.getTimerStore().map { list -> list.map { it.state.id } }
                .onEach { if (it.isEmpty()) dao.insertTimerRow(timer(5, 100)) }
                .take(2).toList()
        }
        assertEquals(listOf(emptyList(), listOf(5)), emissions)
    }
}
