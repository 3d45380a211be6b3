package app.timer.db

/**
 * Runs one schema step picked by version. Any version above 13, or below 0, falls into the else
 * branch and adds out_of_quota_policy.
 */
class VersionedMigration(
        startVersion: Int,
        endVersion: Int,
        val version: Int
) : M1.a_2(startVersion, endVersion) {
    /**
     * Each branch assumes the schema left by the branches before it. Statements without IF NOT
     * EXISTS fail if their branch runs twice.
     */
    override fun a(db: R1.b_2) {
        when (version) {
            // Existing rows get '' from the default, but the column still allows NULL. Version 3
            // later makes it NOT NULL.
            0 -> {
                // add timer name column to timer table
                db.h("ALTER TABLE 'timer' " +
                        "ADD COLUMN timer_name TEXT DEFAULT ''")
            }
            // SQLite only allows adding a NOT NULL column if it has a non-null default, so
            // existing rows get extra_time 0.
            1 -> {
                // add extra timer column to timer table
                db.h("ALTER TABLE 'timer' " +
                        "ADD COLUMN extra_time INTEGER NOT NULL DEFAULT 0")

                // add lap table
                db.h("CREATE TABLE 'lap' " +
                        "('index' INTEGER PRIMARY KEY NOT NULL, " +
                        "'duration' INTEGER NOT NULL, " +
                        "'end' INTEGER NOT NULL)")

                // add stopwatch table
                db.h("CREATE TABLE 'stopwatch' " +
                        "('id' INTEGER PRIMARY KEY NOT NULL, " +
                        "'initial_time' INTEGER NOT NULL, " +
                        "'paused' INTEGER NOT NULL, " +
                        "'elapsed_time' INTEGER NOT NULL)")
            }
            2 -> {
                // add user_music table
                db.h("CREATE TABLE 'user_music' " +
                        "('index' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "'display_name' TEXT NOT NULL, " +
                        "'query_uri' TEXT NOT NULL)")

                // A second user_music row with the same query_uri is rejected.
                db.h("CREATE UNIQUE INDEX 'index_user_music_query_uri' " +
                        "ON 'user_music' (query_uri)")
            }
            // SQLite cannot change a column's nullability in place. So the table is rebuilt in
            // four steps: create, copy, drop, rename.
            3 -> {
                // rebuild timer table with a non-null timer_name column
                db.h("CREATE TABLE \'TEMP_TIMER_TABLE\' " +
                        "(\'id\' INTEGER NOT NULL, " +
                        "\'timer_name\' TEXT NOT NULL DEFAULT '', " +
                        "\'elapsed_ms\' INTEGER NOT NULL, " +
                        "\'start_tick_ms\' INTEGER NOT NULL, " +
                        "\'initial_time_ms\' INTEGER NOT NULL, " +
                        "\'is_paused\' INTEGER NOT NULL, " +
                        "\'is_stopped\' INTEGER NOT NULL, " +
                        "\'extra_time\' INTEGER NOT NULL, " +
                        "PRIMARY KEY(\'id\'))")
                // This must run before the copy, or NULL names would break the NOT NULL rule in
                // the new table.
                db.h("UPDATE timer SET timer_name = \'\' WHERE timer_name IS NULL")
                // SELECT * copies by column position. TEMP_TIMER_TABLE's column order must line up
                // with timer's current column order.
                db.h("INSERT INTO TEMP_TIMER_TABLE SELECT * FROM timer")
                db.h("DROP TABLE timer")
                // The rename only works after the drop, because the name timer must be free.
                db.h("ALTER TABLE TEMP_TIMER_TABLE RENAME TO timer")
            }
            4 -> {
                // add preset timers table
                db.h("""
                CREATE TABLE 'preset_timer'
                ('id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                'name' TEXT NOT NULL, 
                'time' INTEGER NOT NULL,
                'order_index' INTEGER NOT NULL DEFAULT 0)
                """)

                // Inserting a second preset with the same name and time is rejected.
                db.h("CREATE UNIQUE INDEX IF NOT EXISTS " +
                        "'index_preset_timer_name_time' ON 'preset_timer' (name, time)")

                db.h("""
                CREATE TABLE 'TEMP_LAPS_TABLE' 
                ('index' INTEGER PRIMARY KEY NOT NULL, 
                'duration' INTEGER NOT NULL, 
                'end' INTEGER NOT NULL, 
                'stopwatch_id' INTEGER NOT NULL, 
                FOREIGN KEY('stopwatch_id') REFERENCES 'stopwatch'('id') ON UPDATE NO ACTION ON DELETE CASCADE)
                """)

                // Adding the column first gives lap the same five columns, in the same order, as
                // TEMP_LAPS_TABLE for the SELECT * below. Existing laps get stopwatch_id 0.
                db.h("ALTER TABLE lap ADD COLUMN stopwatch_id INTEGER NOT NULL DEFAULT 0")
                db.h("INSERT INTO TEMP_LAPS_TABLE SELECT * FROM lap")
                db.h("DROP TABLE lap")
                db.h("ALTER TABLE TEMP_LAPS_TABLE RENAME TO lap")
                // Indexes the foreign key column used by the cascade delete.
                db.h("CREATE INDEX IF NOT EXISTS 'index_lap_stopwatch_id' ON 'lap' (stopwatch_id)")
            }
            // No schema change here. The empty branch keeps version 5 out of the else branch.
            5 -> {
            }
            // IF EXISTS lets this run whether or not version 4 created the table.
            6 -> {
                // remove preset_timer table
                db.h("DROP TABLE IF EXISTS preset_timer")
            }
            7 -> {
                // add order_index column to timer table
                db.h("ALTER TABLE timer ADD COLUMN order_index INTEGER NOT NULL DEFAULT 0")
                // Spaces existing rows 100 apart by id, for example id 3 gets 300. This leaves 99
                // unused values between neighbouring ids.
                db.h("UPDATE timer SET order_index = id * 100")
            }
            // The table is created before the copy. alarmInfo is dropped only after its rows are
            // moved. INSERT OR IGNORE below skips tag pairs that already exist.
            8 -> {
                db.h(
                    """
                    CREATE TABLE IF NOT EXISTS `SystemIdInfo` (
                        `work_spec_id` TEXT NOT NULL, 
                        `system_id` INTEGER NOT NULL, 
                        PRIMARY KEY(`work_spec_id`), 
                        FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) 
                            ON UPDATE CASCADE ON DELETE CASCADE 
                    )
                    """
                )
                // Migrate data from alarmInfo to this new table.
                db.h(
                    """
                    INSERT INTO SystemIdInfo(work_spec_id, system_id)
                        SELECT work_spec_id, alarm_id AS system_id FROM alarmInfo
                    """
                )
                db.h("DROP TABLE IF EXISTS alarmInfo") // Remove alarmInfo table.

                // Migrate worker_class_name in WorkSpec to a first class citizen under the tag column.
                db.h(
                    """
                        INSERT OR IGNORE INTO worktag(tag, work_spec_id)
                        SELECT worker_class_name AS tag, id AS work_spec_id FROM workspec
                    """
                )
            }
            // Rows in states 2, 3 or 5, and rows with interval_duration 0, keep -1.
            9 -> {
                // Reset schedule_requested_at for unfinished periodic work.
                db.h(
                    "UPDATE workspec SET schedule_requested_at=0 WHERE state NOT IN (2, 3, 5) AND schedule_requested_at=-1 AND interval_duration<>0"
                )
            }
            // Existing rows get -1 in both new columns.
            10 -> {
                // add content trigger delay columns to workspec
                db.h(
                        "ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1"
                )
                db.h(
                        "ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1"
                )
            }
            // One progress row per work spec. It is deleted when its WorkSpec row is deleted.
            11 -> {
                db.h(
                    """
                    CREATE TABLE IF NOT EXISTS `WorkProgress` (
                        `work_spec_id` TEXT NOT NULL, 
                        `progress` BLOB NOT NULL, 
                        PRIMARY KEY(`work_spec_id`), 
                        FOREIGN KEY(`work_spec_id`) 
                            REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE 
                    )
                    """
                )
            }
            12 -> {
                db.h(
                    "CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec` (`period_start_time`)"
                )
            }
            13 -> {
                // Update the workspec to add a new boolean column: run_in_foreground
                // All existing work will have 'false' as the default value.
                db.h(
                        "ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0"
                )
            }
            else -> {
                // add out_of_quota_policy column to workspec
                db.h(
                        "ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0"
                )
            }
        }
    }
}
