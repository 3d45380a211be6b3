/*
 * Moves the database to a schema with three new alert and alarm-setting tables, and rebuilds the
 * timer and stopwatch tables so that their old flag columns become one integer state. migrate
 * first creates the new tables, each keyed by its timer or stopwatch id with ON DELETE CASCADE.
 * Then, for timer and then for stopwatch, it reads the rows into memory, drops the table,
 * recreates it with the new columns and writes the rows back. Reading must finish before each
 * DROP, because after it the old rows exist only in those in-memory copies. The start and end
 * versions come from the caller.
 */
package app.timer.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class TimerStopwatchMigration(startVersion: Int, endVersion: Int) :
        Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS leaves a table that is already present untouched, but the CREATE INDEX
        // statements below have no such guard, so they require that these indexes do not exist
        // yet.
        db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `stopwatch_progress_alerts` 
                (`enabled` INTEGER NOT NULL, 
                `sound` INTEGER NOT NULL,
                `vibration` INTEGER NOT NULL, 
                `interval` INTEGER NOT NULL, 
                `stopwatch_id` INTEGER NOT NULL, 
                PRIMARY KEY(`stopwatch_id`), 
                FOREIGN KEY(`stopwatch_id`) 
                REFERENCES `stopwatch`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)
                """
        )
        db.execSQL("CREATE INDEX index_stopwatch_progress_alerts_stopwatch_id ON stopwatch_progress_alerts(stopwatch_id)")

        db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `timer_progress_alerts` 
                (`timer_id` INTEGER NOT NULL, 
                `rounds` INTEGER NOT NULL, 
                `half` INTEGER NOT NULL, 
                `quarters` INTEGER NOT NULL, 
                `last_seconds` INTEGER NOT NULL, 
                PRIMARY KEY(`timer_id`), 
                FOREIGN KEY(`timer_id`) 
                REFERENCES `timer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE) 
            """
        )

        db.execSQL("CREATE INDEX index_timer_progress_alerts_timer_id ON timer_progress_alerts(timer_id)")

        db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS `timer_alarm_settings` 
                (`timer_id` INTEGER NOT NULL, 
                `sound` INTEGER NOT NULL, 
                `vibration` INTEGER NOT NULL, 
                `duration` INTEGER NOT NULL, 
                `loop` INTEGER NOT NULL, 
                `crescendo` INTEGER NOT NULL, 
                `alarm_uri` TEXT, 
                `alarm_name` TEXT NOT NULL, 
                PRIMARY KEY(`timer_id`), 
                FOREIGN KEY(`timer_id`) 
                REFERENCES `timer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)
            """
        )

        // Reads every old row by column name before the table is dropped; use closes the cursor
        // even if a read throws, and the moveToFirst check keeps the do-while from running on an
        // empty table, which gives an empty list.
        val records = db.query("SELECT * FROM timer").use {
            val records = mutableListOf<TimerRecord>()
            if (it.moveToFirst()) {
                do records.add(
                    TimerRecord(
                        id = it.getInt(it.getColumnIndex("id")),
                        name = it.getString(it.getColumnIndex("timer_name")),
                        elapsedTime = it.getLong(it.getColumnIndex("elapsed_ms")),
                        lastStartTime = it.getLong(it.getColumnIndex("start_tick_ms")),
                        length = it.getLong(it.getColumnIndex("initial_time_ms")),
                        paused = it.getInt(it.getColumnIndex("is_paused")) == 1,
                        stopped = it.getInt(it.getColumnIndex("is_stopped")) == 1,
                        extraTime = it.getLong(it.getColumnIndex("extra_time"))
                )
                ) while (it.moveToNext())
            }
            return@use records
        }

        // From here on, the old timer data exists only in records.
        db.execSQL("DROP TABLE IF EXISTS timer")

        // The columns after extra_length are never written below, so each copied row gets their
        // defaults: 0 for the lengths and color_label, and 1 for rounds and simple.
        db.execSQL(
                """
                CREATE TABLE IF NOT EXISTS timer 
                (`id` INTEGER NOT NULL, 
                `name` TEXT NOT NULL, 
                `elapsed_time` INTEGER NOT NULL, 
                `last_start_time` INTEGER NOT NULL, 
                `length` INTEGER NOT NULL, 
                `state` INTEGER NOT NULL, 
                `extra_length` INTEGER NOT NULL, 
                `warm_up_length` INTEGER NOT NULL DEFAULT 0,
                `cooldown_length` INTEGER NOT NULL DEFAULT 0,
                `rest_length` INTEGER NOT NULL DEFAULT 0,
                `rounds` INTEGER NOT NULL DEFAULT 1,
                `color_label` INTEGER NOT NULL DEFAULT 0,
                `simple` INTEGER NOT NULL DEFAULT 1,
                PRIMARY KEY(`id`))
                """
        )

        // Ids come from the old primary key, so no two inserts collide.
        for (record in records) {
            val values = ContentValues().apply {
                put("id", record.id)
                put("name", record.name)
                put("elapsed_time", record.elapsedTime)
                put("last_start_time", record.lastStartTime)
                put("length", record.length)
                // state derived from the old stopped/paused flags and the remaining time
                put("state", when {
                    // The checks run in order, so a row that is both stopped and paused gets 3.
                    record.stopped -> 3
                    record.paused -> 2
                    // A row counts as running while its end time (start plus length plus extra) is
                    // still ahead: start 1,000, length 60,000 and extra 5,000 give 66,000, so the
                    // state is 1 if now is 30,000 and 4 if now is 70,000.
                    record.lastStartTime + record.length + record.extraTime > System.currentTimeMillis() -> 1
                    else -> 4
                })
                put("extra_length", record.extraTime)
            }
            db.insert("timer", SQLiteDatabase.CONFLICT_NONE, values)
        }


        // Holds at most one stopwatch row: each row read overwrites it, so the last row is kept,
        // and an empty table leaves it null.
        var stopwatch: TimerSetting? = null

        db.query("SELECT * FROM stopwatch").use {
            if (it.moveToFirst()) {
                do {
                    // The column indexes are looked up again for every row, and TimerSetting is
                    // built positionally from id, initial_time, the paused flag and elapsed_time.
                    val idColumnIndex = it.getColumnIndex("id")
                    val initialTimeColumnIndex = it.getColumnIndex("initial_time")
                    val pausedColumnIndex = it.getColumnIndex("paused")
                    val elapsedTimeColumnIndex = it.getColumnIndex("elapsed_time")
                    stopwatch = TimerSetting(
                        it.getInt(idColumnIndex),
                        it.getLong(initialTimeColumnIndex),
                        it.getInt(pausedColumnIndex) == 1,
                        it.getLong(elapsedTimeColumnIndex)
                    )
                } while(it.moveToNext())
            }
        }

        // As with timer, after this drop the stopwatch values survive only in stopwatch.
        db.execSQL("DROP TABLE IF EXISTS stopwatch")

        // warm_up_length is not written below, so the reinserted row takes its default of 0.
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `stopwatch`
                (`id` INTEGER NOT NULL,
                `last_start_time` INTEGER NOT NULL,
                `state` INTEGER NOT NULL, 
                `elapsed_time` INTEGER NOT NULL,
                `warm_up_length` INTEGER NOT NULL DEFAULT 0,
                PRIMARY KEY(`id`))
                """
        )

        // Nothing is inserted when the old table had no rows.
        stopwatch?.let {
            val values = ContentValues().apply {
                // Each put reads back a TimerSetting property; which old column that property
                // holds depends on the order of that constructor's parameters.
                put("id", it.index)
                put("last_start_time", it.duration)
                // state derived from the old start time and paused flag
                put("state", when {
                    // A zero duration is checked first, so it gives 3 even when enabled is true;
                    // otherwise enabled gives 2 and anything else gives 1.
                    it.duration == 0L -> 3
                    it.enabled -> 2
                    else -> 1
                })
                put("elapsed_time", it.timestamp)
            }
            db.insert("stopwatch", SQLiteDatabase.CONFLICT_NONE, values)
        }
    }
}
