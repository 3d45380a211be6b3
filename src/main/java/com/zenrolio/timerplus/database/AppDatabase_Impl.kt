/*
 * A concrete Room database. DaoFactory builds each DAO lazily on the first accessor call, and the
 * accessor casts it to its interface. Room gets its open delegate, invalidation tracker, table
 * clearing and migration setup from the overrides. The seven table names appear twice, in the
 * tracker and in clearAllTables, and the two lists must stay in step.
 */
package com.zenrolio.timerplus.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.database2.DaoFactory
import app.database2.TimerDatabaseCallback
import app.stopwatch.dao.StopwatchTransactionDao
import app.timer4.TimerDao
import app.usermusic.FavoriteStore
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS", "NAME_SHADOWING")
class AppDatabase_Impl : AppDatabase() {
    /**
     * The number picks the DAO that the matching accessor below casts to (DaoFactory: 0 TimerDao2,
     * 1 StopwatchTimerDao, other UserMusicDaoImpl).
     */
    private val timerDao by lazy(DaoFactory(this, 0))

    private val progressAlertDao by lazy(DaoFactory(this, 1))

    private val alarmSettingsDao by lazy(DaoFactory(this, 2))

    /**
     * There are no auto migrations, and the matching spec set further down is empty too.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return ArrayList()
    }
    override fun createOpenDelegate(): RoomOpenDelegate = TimerDatabaseCallback(this)

    /**
     * The two empty maps mean no shadow tables and no views, so observers are notified only for
     * the listed tables.
     */
    override fun createInvalidationTracker() = InvalidationTracker(
        this,
        mutableMapOf<String, String>(),
        mutableMapOf<String, Set<String>>(),
        "timer",
        "stopwatch",
        "lap",
        "user_music",
        "stopwatch_progress_alerts",
        "timer_progress_alerts",
        "timer_alarm_settings",
    )
    /**
     * Each DAO needs no type converters.
     */
    override fun getRequiredTypeConverterClasses() = mapOf<KClass<*>, List<KClass<*>>>(
        StopwatchTransactionDao::class to emptyList(),
        TimerDao::class to emptyList(),
        FavoriteStore::class to emptyList(),
    )
    override fun clearAllTables() {
        // The leading true is Room's foreign-key flag for the clear, and the table list must match
        // the tracker's.
        super.performClear(true, "timer", "stopwatch", "lap", "user_music", "stopwatch_progress_alerts", "timer_progress_alerts", "timer_alarm_settings")
    }

    override fun getRequiredAutoMigrationSpecClasses() = mutableSetOf<KClass<out AutoMigrationSpec>>()

    /**
     * The cast succeeds only if DaoFactory's number for this field produces a TimerDao; a mismatch
     * fails with ClassCastException on the first call.
     */
    override fun timerDao(): TimerDao = timerDao as TimerDao

    override fun progressAlertDao(): StopwatchTransactionDao = progressAlertDao as StopwatchTransactionDao

    override fun alarmSettingsDao(): FavoriteStore = alarmSettingsDao as FavoriteStore

    /**
     * Lets the open delegate (TimerDatabaseCallback) start the invalidation tracker, which
     * RoomDatabase keeps protected.
     */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    companion object {
        const val version: Int = 0
    }
}
