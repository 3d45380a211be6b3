/*
 * Applies one schema step per instance, chosen only by the version property. Steps 0 to 4 add the
 * timer_name and extra_time columns and the lap, stopwatch, user_music and preset_timer tables,
 * and they rebuild timer and lap through temporary tables. Step 6 drops preset_timer and step 7
 * adds order_index. Each step assumes the schema left by the steps before it, so they must run in
 * order.
 */
package app.timer.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Runs one schema step picked by version (0 to 7, the step from version+1 to version+2); any
 * other version changes nothing.
 */
class VersionedMigration(
        startVersion: Int,
        endVersion: Int,
        val version: Int
) : Migration(startVersion, endVersion) {
    /**
     * Dispatches on version alone; startVersion and endVersion are handed to Migration and are not
     * read here.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        when (version) {
            // Existing rows take the default '', but the column stays nullable until step 3
            // rebuilds the table.
            0 -> {
                // add timer name column to timer table
                db.execSQL("ALTER TABLE 'timer' " +
                        "ADD COLUMN timer_name TEXT DEFAULT ''")
            }
            // SQLite's ADD COLUMN needs a non-null default for a NOT NULL column, so existing rows
            // get extra_time 0.
            1 -> {
                // add extra timer column to timer table
                db.execSQL("ALTER TABLE 'timer' " +
                        "ADD COLUMN extra_time INTEGER NOT NULL DEFAULT 0")

                // add lap table
                db.execSQL("CREATE TABLE 'lap' " +
                        "('index' INTEGER PRIMARY KEY NOT NULL, " +
                        "'duration' INTEGER NOT NULL, " +
                        "'end' INTEGER NOT NULL)")

                // add stopwatch table
                db.execSQL("CREATE TABLE 'stopwatch' " +
                        "('id' INTEGER PRIMARY KEY NOT NULL, " +
                        "'initial_time' INTEGER NOT NULL, " +
                        "'paused' INTEGER NOT NULL, " +
                        "'elapsed_time' INTEGER NOT NULL)")
            }
            // With AUTOINCREMENT, SQLite does not reuse index values from deleted rows.
            2 -> {
                // add user_music table
                db.execSQL("CREATE TABLE 'user_music' " +
                        "('index' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "'display_name' TEXT NOT NULL, " +
                        "'query_uri' TEXT NOT NULL)")

                // A second row with the same query_uri makes its insert fail.
                db.execSQL("CREATE UNIQUE INDEX 'index_user_music_query_uri' " +
                        "ON 'user_music' (query_uri)")
            }
            3 -> {
                // rebuild timer table with a non-null timer_name column
                db.execSQL("CREATE TABLE \'TEMP_TIMER_TABLE\' " +
                        "(\'id\' INTEGER NOT NULL, " +
                        "\'timer_name\' TEXT NOT NULL DEFAULT '', " +
                        "\'elapsed_ms\' INTEGER NOT NULL, " +
                        "\'start_tick_ms\' INTEGER NOT NULL, " +
                        "\'initial_time_ms\' INTEGER NOT NULL, " +
                        "\'is_paused\' INTEGER NOT NULL, " +
                        "\'is_stopped\' INTEGER NOT NULL, " +
                        "\'extra_time\' INTEGER NOT NULL, " +
                        "PRIMARY KEY(\'id\'))")
                // This must come before the copy: TEMP_TIMER_TABLE's timer_name is NOT NULL, so a
                // NULL left over from step 0 would make the INSERT fail.
                db.execSQL("UPDATE timer SET timer_name = \'\' WHERE timer_name IS NULL")
                // Columns are copied by name, since timer_name and extra_time sit at the end of
                // timer's current column order.
                db.execSQL("INSERT INTO TEMP_TIMER_TABLE " +
                        "(id, timer_name, elapsed_ms, start_tick_ms, initial_time_ms, " +
                        "is_paused, is_stopped, extra_time) " +
                        "SELECT id, timer_name, elapsed_ms, start_tick_ms, initial_time_ms, " +
                        "is_paused, is_stopped, extra_time FROM timer")
                // Dropping and then renaming gives the rebuilt table the name timer, with the data
                // copied above.
                db.execSQL("DROP TABLE timer")
                db.execSQL("ALTER TABLE TEMP_TIMER_TABLE RENAME TO timer")
            }
            4 -> {
                // add preset timers table
                db.execSQL("""
                CREATE TABLE 'preset_timer'
                ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                'name' TEXT NOT NULL, 
                'time' INTEGER NOT NULL,
                'order_index' INTEGER NOT NULL DEFAULT 0)
                """)

                // Two presets with the same name and time cannot both be stored.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                        "'index_preset_timer_name_time' ON 'preset_timer' (name, time)")

                // Declares that each lap is deleted along with its stopwatch.
                db.execSQL("""
                CREATE TABLE 'TEMP_LAPS_TABLE' 
                ('index' INTEGER PRIMARY KEY NOT NULL, 
                'duration' INTEGER NOT NULL, 
                'end' INTEGER NOT NULL, 
                'stopwatch_id' INTEGER NOT NULL, 
                FOREIGN KEY('stopwatch_id') REFERENCES 'stopwatch'('id') ON UPDATE NO ACTION ON DELETE CASCADE)
                """)

                // Adding stopwatch_id first gives lap the same four columns, in the same order, as
                // TEMP_LAPS_TABLE, which SELECT * copies by position; existing laps get
                // stopwatch_id 0.
                db.execSQL("ALTER TABLE lap ADD COLUMN stopwatch_id INTEGER NOT NULL DEFAULT 0")
                db.execSQL("INSERT INTO TEMP_LAPS_TABLE SELECT * FROM lap")
                db.execSQL("DROP TABLE lap")
                db.execSQL("ALTER TABLE TEMP_LAPS_TABLE RENAME TO lap")
                // Created after the rename, so it indexes the final lap table.
                db.execSQL("CREATE INDEX IF NOT EXISTS 'index_lap_stopwatch_id' ON 'lap' (stopwatch_id)")
            }
            // No schema change here.
            5 -> {
            }
            // IF EXISTS makes this a no-op when the table is already gone.
            6 -> {
                // remove preset_timer table
                db.execSQL("DROP TABLE IF EXISTS preset_timer")
            }
            7 -> {
                // add order_index column to timer table
                db.execSQL("ALTER TABLE timer ADD COLUMN order_index INTEGER NOT NULL DEFAULT 0")
                // Seeds the order from id with gaps: ids 1, 2 and 3 become 100, 200 and 300,
                // leaving 99 values between neighbours.
                db.execSQL("UPDATE timer SET order_index = id * 100")
            }
        }
    }
}
