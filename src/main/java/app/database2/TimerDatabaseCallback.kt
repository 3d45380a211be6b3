/*
 * Creates, drops, opens and checks the SQLite schema of a Room database that holds timers,
 * stopwatches with their laps, user music entries, and per-timer and per-stopwatch alert and alarm
 * settings. Room calls createAllTables on a fresh database and dropAllTables on a destructive
 * reset. It calls onOpen on each open, which turns on foreign keys and starts invalidation
 * tracking on the database passed in. onValidateSchema compares each table's expected layout
 * against what the file on disk actually contains.
 */
package app.database2

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.zenrolio.timerplus.database.AppDatabase_Impl

/**
 * Passes Room schema version 10 and two identity hashes to RoomOpenDelegate. The first hash is the
 * same string that createAllTables writes into room_master_table, so the hash literals, the table
 * DDL and the expected models in onValidateSchema must all change together.
 */
class TimerDatabaseCallback(
    val database: AppDatabase_Impl,
) : RoomOpenDelegate(10, "966ea280f7ee883a43291548a3c52285", "ff1162fd0804400f99a48bb4a1ac176b") {
    /**
     * Every statement uses IF NOT EXISTS, so running this on a database that already has some of
     * these tables or indices leaves them untouched and only adds what is absent.
     */
    public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `timer` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `elapsed_time` INTEGER NOT NULL, `last_start_time` INTEGER NOT NULL, `length` INTEGER NOT NULL, `state` INTEGER NOT NULL, `color_label` INTEGER NOT NULL, `extra_length` INTEGER NOT NULL, `warm_up_length` INTEGER NOT NULL, `cooldown_length` INTEGER NOT NULL, `rest_length` INTEGER NOT NULL, `rounds` INTEGER NOT NULL, `simple` INTEGER NOT NULL, `order_index` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stopwatch` (`id` INTEGER NOT NULL, `last_start_time` INTEGER NOT NULL, `state` INTEGER NOT NULL, `elapsed_time` INTEGER NOT NULL, `warm_up_length` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `lap` (`index` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `end` INTEGER NOT NULL, `stopwatch_id` INTEGER NOT NULL, PRIMARY KEY(`index`), FOREIGN KEY(`stopwatch_id`) REFERENCES `stopwatch`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_lap_stopwatch_id` ON `lap` (`stopwatch_id`)")
        // `index` is an AUTOINCREMENT key, so SQLite never reuses a deleted row's value. The
        // unique index created next rejects a second row with a query_uri that is already stored.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `user_music` (`display_name` TEXT NOT NULL, `query_uri` TEXT NOT NULL, `index` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_music_query_uri` ON `user_music` (`query_uri`)")
        // stopwatch_id is both the primary key and the foreign key, so each stopwatch has at most
        // one alerts row, and that row is deleted along with its stopwatch.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `stopwatch_progress_alerts` (`enabled` INTEGER NOT NULL, `sound` INTEGER NOT NULL, `vibration` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `stopwatch_id` INTEGER NOT NULL, PRIMARY KEY(`stopwatch_id`), FOREIGN KEY(`stopwatch_id`) REFERENCES `stopwatch`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_stopwatch_progress_alerts_stopwatch_id` ON `stopwatch_progress_alerts` (`stopwatch_id`)")
        // This is keyed by timer_id in the same way, so each timer has at most one progress-alerts
        // row, and it cascades on timer deletion.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `timer_progress_alerts` (`timer_id` INTEGER NOT NULL, `rounds` INTEGER NOT NULL, `half` INTEGER NOT NULL, `quarters` INTEGER NOT NULL, `last_seconds` INTEGER NOT NULL, PRIMARY KEY(`timer_id`), FOREIGN KEY(`timer_id`) REFERENCES `timer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_timer_progress_alerts_timer_id` ON `timer_progress_alerts` (`timer_id`)")
        // alarm_uri is the only nullable column in the whole schema. Unlike the two alerts tables,
        // this table gets no separate index on timer_id.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `timer_alarm_settings` (`timer_id` INTEGER NOT NULL, `sound` INTEGER NOT NULL, `vibration` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `loop` INTEGER NOT NULL, `crescendo` INTEGER NOT NULL, `alarm_uri` TEXT, `alarm_name` TEXT NOT NULL, PRIMARY KEY(`timer_id`), FOREIGN KEY(`timer_id`) REFERENCES `timer`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // INSERT OR REPLACE on the fixed id keeps exactly one identity row, so rerunning
        // createAllTables overwrites the hash instead of adding a second row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '966ea280f7ee883a43291548a3c52285')")
    }

    /**
     * Drops only the seven entity tables. Their indices go with them, and room_master_table is
     * left in place. createAllTables is expected to run afterwards to rebuild the schema.
     */
    public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `timer`")
        connection.execSQL("DROP TABLE IF EXISTS `stopwatch`")
        connection.execSQL("DROP TABLE IF EXISTS `lap`")
        connection.execSQL("DROP TABLE IF EXISTS `user_music`")
        connection.execSQL("DROP TABLE IF EXISTS `stopwatch_progress_alerts`")
        connection.execSQL("DROP TABLE IF EXISTS `timer_progress_alerts`")
        connection.execSQL("DROP TABLE IF EXISTS `timer_alarm_settings`")
    }

    /**
     * No seed rows are inserted when the database is first created.
     */
    public override fun onCreate(connection: SQLiteConnection) {}

    public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        AppDatabase_Impl.version
        database.initInvalidationTracker(connection)
    }

    /**
     * No work is done before migrations run.
     */
    public override fun onPreMigrate(connection: SQLiteConnection) {}

    /**
     * Runs after migrations and removes any full-text search sync triggers left on the connection.
     */
    public override fun onPostMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    /**
     * Checks the seven tables in a fixed order and returns at the first mismatch, so a database
     * with several broken tables reports only the earliest one. Each table is checked in the same
     * way: build the expected columns, foreign keys and indices, read the real ones with
     * TableInfo.read, then compare. The failure message contains the toString of both models,
     * under Expected and Found.
     */
    public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val adModel = mutableMapOf<String,TableInfo.Column>()
        // The Column arguments are name, declared type, not-null flag, position within the primary
        // key (0 means not part of it), default value and origin. Here id is position 1 and every
        // other column is 0, so the key is the single column id.
        adModel["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        adModel["name"] = TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        adModel["elapsed_time"] = TableInfo.Column("elapsed_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        adModel["last_start_time"] = TableInfo.Column("last_start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        adModel["length"] = TableInfo.Column("length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        adModel["state"] = TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        adModel["color_label"] = TableInfo.Column("color_label", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        adModel["extra_length"] = TableInfo.Column("extra_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        adModel["warm_up_length"] = TableInfo.Column("warm_up_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        adModel["cooldown_length"] = TableInfo.Column("cooldown_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        adModel["rest_length"] = TableInfo.Column("rest_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        adModel["rounds"] = TableInfo.Column("rounds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        adModel["simple"] = TableInfo.Column("simple", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        adModel["order_index"] = TableInfo.Column("order_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        // The timer table declares no foreign keys and no indices, so the expected model uses
        // empty sets.
        val adForeignKeys = mutableSetOf<TableInfo.ForeignKey>()
        val adIndices = mutableSetOf<TableInfo.Index>()
        val adExisting = TableInfo("timer", adModel, adForeignKeys, adIndices)
        val adExisting1 = TableInfo.read(connection, "timer")
        // A failed comparison returns a ValidationResult with false, and none of the later tables
        // are read.
        if (!adExisting.equals(adExisting1)) {
            return ValidationResult(false, "timer(com.zenrolio.timerplus.database.timer.entity.TimerEntity).\n"
                    + " Expected:\n" + adExisting + "\n"
                    + " Found:\n" + adExisting1)
        }
        val atModel = mutableMapOf<String,TableInfo.Column>()
        atModel["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        atModel["last_start_time"] = TableInfo.Column("last_start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        atModel["state"] = TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        atModel["elapsed_time"] = TableInfo.Column("elapsed_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        atModel["warm_up_length"] = TableInfo.Column("warm_up_length", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        // The stopwatch table is also a parent table only, so its key and index sets stay empty.
        val atForeignKeys = mutableSetOf<TableInfo.ForeignKey>()
        val atIndices = mutableSetOf<TableInfo.Index>()
        val atExisting = TableInfo("stopwatch", atModel, atForeignKeys, atIndices)
        val atExisting1 = TableInfo.read(connection, "stopwatch")
        if (!atExisting.equals(atExisting1)) {
            return ValidationResult(false, "stopwatch(com.zenrolio.timerplus.database.stopwatch.entity.StopwatchEntity).\n"
                    + " Expected:\n" + atExisting + "\n"
                    + " Found:\n" + atExisting1)
        }
        val akModel = mutableMapOf<String,TableInfo.Column>()
        akModel["index"] = TableInfo.Column("index", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        akModel["duration"] = TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        akModel["end"] = TableInfo.Column("end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        akModel["stopwatch_id"] = TableInfo.Column("stopwatch_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        val akForeignKeys = mutableSetOf<TableInfo.ForeignKey>()
        // The ForeignKey arguments are the parent table, the on-delete action, the on-update
        // action, the child columns and the parent columns. They mirror ON DELETE CASCADE and ON
        // UPDATE NO ACTION in the lap DDL.
        akForeignKeys.add(TableInfo.ForeignKey("stopwatch", "CASCADE", "NO ACTION",
                listOf("stopwatch_id"), listOf("id")))
        val akIndices = mutableSetOf<TableInfo.Index>()
        // The Index arguments are name, unique flag, columns and sort orders. false matches the
        // plain CREATE INDEX, and ASC is the order SQLite reports when none is given.
        akIndices.add(TableInfo.Index("index_lap_stopwatch_id", false,
                listOf("stopwatch_id"), listOf("ASC")))
        val akExisting = TableInfo("lap", akModel, akForeignKeys, akIndices)
        val akExisting1 = TableInfo.read(connection, "lap")
        if (!akExisting.equals(akExisting1)) {
            return ValidationResult(false, "lap(com.zenrolio.timerplus.database.stopwatch.entity.LapModel).\n"
                    + " Expected:\n" + akExisting + "\n"
                    + " Found:\n" + akExisting1)
        }
        val akModel1 = mutableMapOf<String,TableInfo.Column>()
        akModel1["display_name"] = TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        akModel1["query_uri"] = TableInfo.Column("query_uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        // The model records index as primary-key position 1 but has no field for AUTOINCREMENT, so
        // that keyword is not part of this comparison.
        akModel1["index"] = TableInfo.Column("index", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        val akForeignKeys1 = mutableSetOf<TableInfo.ForeignKey>()
        val akIndices1 = mutableSetOf<TableInfo.Index>()
        // true here corresponds to CREATE UNIQUE INDEX on query_uri.
        akIndices1.add(TableInfo.Index("index_user_music_query_uri", true,
                listOf("query_uri"), listOf("ASC")))
        val akExisting2 = TableInfo("user_music", akModel1, akForeignKeys1, akIndices1)
        val akExisting3 = TableInfo.read(connection, "user_music")
        if (!akExisting2.equals(akExisting3)) {
            return ValidationResult(false, "user_music(com.zenrolio.timerplus.database.music.entity.UserMusic).\n"
                    + " Expected:\n" + akExisting2 + "\n"
                    + " Found:\n" + akExisting3)
        }
        val akModel2 = mutableMapOf<String,TableInfo.Column>()
        akModel2["enabled"] = TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        akModel2["sound"] = TableInfo.Column("sound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        akModel2["vibration"] = TableInfo.Column("vibration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        akModel2["interval"] = TableInfo.Column("interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        // stopwatch_id is added last yet holds primary-key position 1. Columns are matched by map
        // key, so insertion order does not affect the comparison.
        akModel2["stopwatch_id"] = TableInfo.Column("stopwatch_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        val akForeignKeys2 = mutableSetOf<TableInfo.ForeignKey>()
        akForeignKeys2.add(TableInfo.ForeignKey("stopwatch", "CASCADE", "NO ACTION",
                listOf("stopwatch_id"), listOf("id")))
        val akIndices2 = mutableSetOf<TableInfo.Index>()
        akIndices2.add(TableInfo.Index("index_stopwatch_progress_alerts_stopwatch_id"
                , false, listOf("stopwatch_id"), listOf("ASC")))
        val akExisting4 = TableInfo("stopwatch_progress_alerts", akModel2, akForeignKeys2, akIndices2)
        val akExisting5 = TableInfo.read(connection, "stopwatch_progress_alerts")
        if (!akExisting4.equals(akExisting5)) {
            return ValidationResult(false, "stopwatch_progress_alerts(com.zenrolio.timerplus.database.stopwatch.entity.ProgressAlertsModel).\n"
                    + " Expected:\n" + akExisting4 + "\n"
                    + " Found:\n" + akExisting5)
        }
        val akModel3 = mutableMapOf<String,TableInfo.Column>()
        akModel3["timer_id"] = TableInfo.Column("timer_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        akModel3["rounds"] = TableInfo.Column("rounds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        akModel3["half"] = TableInfo.Column("half", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        akModel3["quarters"] = TableInfo.Column("quarters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        akModel3["last_seconds"] = TableInfo.Column("last_seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        val akForeignKeys3 = mutableSetOf<TableInfo.ForeignKey>()
        // The parent is timer rather than stopwatch, with the same cascade-on-delete and
        // no-action-on-update rules.
        akForeignKeys3.add(TableInfo.ForeignKey("timer", "CASCADE", "NO ACTION",
                listOf("timer_id"), listOf("id")))
        val akIndices3 = mutableSetOf<TableInfo.Index>()
        // This index is non-unique and covers timer_id, which is also this table's sole
        // primary-key column.
        akIndices3.add(TableInfo.Index("index_timer_progress_alerts_timer_id", false,
                listOf("timer_id"), listOf("ASC")))
        val akExisting6 = TableInfo("timer_progress_alerts", akModel3, akForeignKeys3, akIndices3)
        val akExisting7 = TableInfo.read(connection, "timer_progress_alerts")
        if (!akExisting6.equals(akExisting7)) {
            return ValidationResult(false, "timer_progress_alerts(com.zenrolio.timerplus.database.timer.entity.ProgressAlertsModel).\n"
                    + " Expected:\n" + akExisting6 + "\n"
                    + " Found:\n" + akExisting7)
        }
        val akModel4 = mutableMapOf<String,TableInfo.Column>()
        akModel4["timer_id"] = TableInfo.Column("timer_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
        akModel4["sound"] = TableInfo.Column("sound", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        akModel4["vibration"] = TableInfo.Column("vibration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        akModel4["duration"] = TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        akModel4["loop"] = TableInfo.Column("loop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        akModel4["crescendo"] = TableInfo.Column("crescendo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        // The not-null flag is false only here, matching the nullable alarm_uri column. A table
        // where alarm_uri was declared NOT NULL would fail this check.
        akModel4["alarm_uri"] = TableInfo.Column("alarm_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        akModel4["alarm_name"] = TableInfo.Column("alarm_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        val akForeignKeys4 = mutableSetOf<TableInfo.ForeignKey>()
        akForeignKeys4.add(TableInfo.ForeignKey("timer", "CASCADE", "NO ACTION",
                listOf("timer_id"), listOf("id")))
        // The set is left empty because createAllTables defines no index for timer_alarm_settings.
        val akIndices4 = mutableSetOf<TableInfo.Index>()
        val akExisting8 = TableInfo("timer_alarm_settings", akModel4,
                akForeignKeys4, akIndices4)
        val akExisting9 = TableInfo.read(connection, "timer_alarm_settings")
        if (!akExisting8.equals(akExisting9)) {
            return ValidationResult(false, "timer_alarm_settings(com.zenrolio.timerplus.database.timer.entity.AlarmSettingModel).\n"
                    + " Expected:\n" + akExisting8 + "\n"
                    + " Found:\n" + akExisting9)
        }
        // This point is reached only when all seven tables matched, so a true result carries no
        // message.
        return ValidationResult(true, null)
    }
}
