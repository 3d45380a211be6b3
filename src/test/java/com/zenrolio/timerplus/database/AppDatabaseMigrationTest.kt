/*
 * Writes a database file by hand in the schema an older install left behind and sets its user
 * version. It then opens the file through the app's provider, so the migrations run, and reads the
 * rows back through the DAOs. Two starting points are covered. From version 5, the test checks how
 * each old column maps into the current timer, stopwatch, lap and music tables. From version 4,
 * the timer columns stand in a different order. The opened database is kept in a field, so that
 * close() releases it after each test.
 */
package com.zenrolio.timerplus.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.database.provider.DatabaseProvider
import app.stopwatch.entity.LapEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseMigrationTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Each test sets this as soon as the provider returns, so close() still runs when a later
     * assertion fails.
     */
    private var database: AppDatabase? = null

    @After
    fun close() {
        database?.close()
    }

    /** The tables that versions 4 and 5 share. */
    private fun createLapStopwatchAndMusicTables(db: SQLiteDatabase) {
        // The names are quoted because index and end are SQL keywords.
        db.execSQL("CREATE TABLE 'lap' ('index' INTEGER PRIMARY KEY NOT NULL, 'duration' INTEGER NOT NULL, 'end' INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE 'stopwatch' ('id' INTEGER PRIMARY KEY NOT NULL, 'initial_time' INTEGER NOT NULL, 'paused' INTEGER NOT NULL, 'elapsed_time' INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE 'user_music' ('index' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 'display_name' TEXT NOT NULL, 'query_uri' TEXT NOT NULL)")
        db.execSQL("CREATE UNIQUE INDEX 'index_user_music_query_uri' ON 'user_music' (query_uri)")
    }

    @Test
    fun aVersion5DatabaseMigratesToTheCurrentSchemaKeepingItsRows() {
        // The schema a version-5 install has: the tables as the migrations 1-5 leave them.
        val file = context.getDatabasePath("timer_database")
        // mkdirs creates the databases directory, which must exist before the file can be created
        // in it.
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE 'timer' ('id' INTEGER NOT NULL, 'timer_name' TEXT NOT NULL DEFAULT '', 'elapsed_ms' INTEGER NOT NULL, 'start_tick_ms' INTEGER NOT NULL, 'initial_time_ms' INTEGER NOT NULL, 'is_paused' INTEGER NOT NULL, 'is_stopped' INTEGER NOT NULL, 'extra_time' INTEGER NOT NULL, PRIMARY KEY('id'))")
            createLapStopwatchAndMusicTables(db)
            // Tea is paused, with 1 s elapsed, a 60 s length and 5 s of extra time. Eggs is
            // stopped, with a 30 s length.
            db.execSQL("INSERT INTO timer VALUES (3, 'Tea', 1000, 0, 60000, 1, 0, 5000)")
            db.execSQL("INSERT INTO timer VALUES (4, 'Eggs', 0, 0, 30000, 0, 1, 0)")
            // A paused stopwatch started at 1234, with 500 ms elapsed.
            db.execSQL("INSERT INTO stopwatch VALUES (0, 1234, 1, 500)")
            db.execSQL("INSERT INTO lap VALUES (1, 100, 100)")
            db.execSQL("INSERT INTO user_music (display_name, query_uri) VALUES ('Song', 'content://song')")
            // The user version tells the provider which migrations to run, starting from 5.
            db.version = 5
        }

        // Opened the way the app opens it (moved to device-protected storage, AllConfigs' migrations).
        val db = DatabaseProvider.provideDatabase(context).also { database = it }

        // first() takes the flow's current snapshot, and runBlocking waits for it.
        val timers = runBlocking { db.timerDao().getTimerStore().first() }
        assertEquals(listOf(3, 4), timers.map { it.state.id })
        val tea = timers[0].state
        assertEquals("Tea", tea.name)
        // paused -> 2, stopped -> 3; order_index spaced by id
        assertEquals(listOf(2, 3), timers.map { it.state.state })
        assertEquals(listOf(300, 400), timers.map { it.state.orderIndex })
        // initial_time_ms becomes length, and extra_time becomes extraLength.
        assertEquals(60000L, tea.length)
        assertEquals(5000L, tea.extraLength)
        // Fields the old schema lacked take their defaults: one round and no laps.
        assertEquals(1, tea.rounds)
        assertNull(timers[0].laps)

        val entry = runBlocking { db.progressAlertDao().observeTables().first() }!!
        // The paused stopwatch row also maps to state 2. Its initial_time and elapsed_time are
        // kept as lastStartTime and elapsedTime.
        assertEquals(2, entry.entity.state)
        assertEquals(1234L, entry.entity.lastStartTime)
        assertEquals(500L, entry.entity.elapsedTime)
        // The lap keeps its index, duration and end, and gains a fourth field set to 0.
        assertEquals(listOf(LapEntity(1, 100, 100, 0)), entry.laps)

        // No DAO is used here. A raw query on the opened database shows that the user_music row
        // survived.
        db.openHelper.readableDatabase.query("SELECT display_name FROM user_music").use {
            it.moveToFirst()
            assertEquals("Song", it.getString(0))
        }
    }

    @Test
    fun aVersion4DatabaseKeepsEachTimersFieldsThroughTheTimerTableRebuild() {
        // In a version-4 install timer_name and extra_time were added last, by ALTER TABLE.
        val file = context.getDatabasePath("timer_database")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE 'timer' ('id' INTEGER NOT NULL, 'elapsed_ms' INTEGER NOT NULL, 'start_tick_ms' INTEGER NOT NULL, 'initial_time_ms' INTEGER NOT NULL, 'is_paused' INTEGER NOT NULL, 'is_stopped' INTEGER NOT NULL, PRIMARY KEY('id'))")
            // Here timer_name and extra_time end up as the last two columns, whereas in version 5
            // timer_name is the second column. Values matched by position instead of by name would
            // therefore land in the wrong fields, and the assertions below catch that.
            db.execSQL("ALTER TABLE 'timer' ADD COLUMN timer_name TEXT DEFAULT ''")
            db.execSQL("ALTER TABLE 'timer' ADD COLUMN extra_time INTEGER NOT NULL DEFAULT 0")
            createLapStopwatchAndMusicTables(db)
            // The insert names its columns because their order in the table differs from the
            // version-5 layout.
            db.execSQL("INSERT INTO timer (id, elapsed_ms, start_tick_ms, initial_time_ms, is_paused, is_stopped, timer_name, extra_time) VALUES (3, 1000, 0, 60000, 1, 0, 'Tea', 5000)")
            // With version 4, the provider starts its migrations from 4 instead of 5.
            db.version = 4
        }

        val db = DatabaseProvider.provideDatabase(context).also { database = it }

        // single() also checks that exactly one timer remains after the rebuild.
        val tea = runBlocking { db.timerDao().getTimerStore().first() }.single().state
        assertEquals("Tea", tea.name)
        assertEquals(60000L, tea.length)
        assertEquals(5000L, tea.extraLength)
    }
}
