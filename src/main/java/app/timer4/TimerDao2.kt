/*
 * Implements the abstract TimerDao on a RoomDatabase. Each write runs its SQL, or a helper action,
 * on a writable connection inside a transaction, and the saves and updates wrap the base class's
 * own logic in one transaction. getTimerStore scans the timer table twice: the first pass puts
 * every timer id as a key into two LongSparseArray maps, readProgressAlerts and readAlarmSettings
 * then fill those maps with one IN query each, and the second pass builds the TimerEntity objects.
 * Both reads return Flows tied to the timer, timer_progress_alerts and timer_alarm_settings
 * tables, so a change to any of them re-runs the query.
 */
package app.timer4

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import app.timer.entity.TimerEntity
import app.timer.entity.TimerLaps
import app.timer.entity.TimerState
import app.timer.entity.TimerSettings
import app.stopwatch.dao.MultiEntityInsertAdapter
import app.stopwatch.dao.EntityUpdateAdapter
import kotlinx.coroutines.flow.Flow

/**
 * __db is passed to every Room helper call below, so all connections and transactions come from
 * this one database.
 */
class TimerDao2(val __db: RoomDatabase) : TimerDao() {
    /**
     * The adapter names do not tell their tables; the variant numbers do: timerUpdateAdapter
     * inserts `timer` rows, timerDeleteAdapter `timer_progress_alerts`, timerInsertAdapter
     * `timer_alarm_settings`; progressAlertsInsertAdapter updates `timer` rows.
     */
    val timerUpdateAdapter: MultiEntityInsertAdapter
    val timerDeleteAdapter: MultiEntityInsertAdapter
    val timerInsertAdapter: MultiEntityInsertAdapter
    val alarmSettingsInsertAdapter: EntityUpdateAdapter
    val progressAlertsInsertAdapter: EntityUpdateAdapter
    val alarmSettingsDeleteAdapter: EntityUpdateAdapter

    /**
     * Passes the row to TimerTableAction with variant 1, while insertTimerRow passes the same kind
     * of object with variant 0, so the two inserts differ only inside that action.
     */
    override suspend fun insertTimerRecord(timer: TimerState) {
        // The flags false and true ask performSuspending for a connection that is not read-only,
        // with a transaction around the block.
        performSuspending(
            this.__db,
            false,
            true,
            TimerTableAction(
                this,
                timer,
                1
            )
        )
    }

    /**
     * Deletes the alarm settings of one timer; if no row has that timer_id, the statement simply
     * affects nothing and the call still completes.
     */
    override suspend fun deleteTimerSettings(timerId: Int) {
        performSuspending(this.__db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM timer_alarm_settings WHERE timer_id = ?")
            try {
                statement.bindLong(1, timerId.toLong())
                statement.step()
            } finally {
                // Closing in finally releases the prepared statement even when binding or stepping
                // throws.
                statement.close()
            }
        }
    }

    /**
     * This function is expression-bodied, so it returns whatever performSuspending returns; the
     * trailing Unit makes the lambda yield Unit instead of step's Boolean.
     */
    override suspend fun deleteTimer(timerId: Int) = performSuspending(
        this.__db, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM timer WHERE id = ?")
            try {
                statement.bindLong(1, timerId.toLong())
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }

    override suspend fun saveTimer(timer: TimerEntity) {
        // Runs the base class's saveTimer in one transaction, so the writes it makes either all
        // commit or, if one throws, all roll back.
        performInTransactionSuspending(this.__db) {
            super.saveTimer(timer)
        }
    }

    /**
     * The same TimerAlarmInserter class serves three list writes: variant 0 here with
     * TimerSettings, variant 1 in insertTimerSettingsAll with TimerLaps, and variant 2 in
     * updateTimers with TimerState.
     */
    override suspend fun insertAlarmSettingsAll(list: ArrayList<TimerSettings>) {
        performSuspending(
            this.__db, false, true,
            TimerAlarmInserter(this, list, 0)
        )
    }

    /**
     * TimerSettings entities go through timerInsertAdapter, while insertTimerSettings sends
     * TimerLaps through timerDeleteAdapter.
     */
    override suspend fun insertAlarmSettings(entity: TimerSettings) {
        performSuspending(
            this.__db,
            false,
            true
        ) { connection -> timerInsertAdapter.insert(connection, entity) }
    }

    override suspend fun insertTimerSettings(entity: TimerLaps) {
        performSuspending(
            this.__db,
            false,
            true
        ) { connection -> timerDeleteAdapter.insert(connection, entity) }
    }

    override suspend fun insertTimerRow(timer: TimerState) {
        performSuspending(
            this.__db,
            false,
            true,
            TimerTableAction(this, timer, 0)
        )
    }

    override fun getTimerStore(): Flow<List<TimerEntity>> {
        val tableNames = arrayOf(
            "timer_progress_alerts",
            "timer_alarm_settings",
            "timer"
        )
        // Passing true runs the query block in a transaction, so the timer scan and the two child
        // queries read one consistent state.
        return createFlow(
            this.__db, true, tableNames
        ) { connection ->
            // Reads all timers in display order together with their related rows
            val statement = connection.prepare("SELECT * FROM timer ORDER BY order_index ASC, id ASC")
            try {
                val idColumn = getColumnIndexOrThrow(statement, "id")
                val nameColumn = getColumnIndexOrThrow(statement, "name")
                val elapsedTimeColumn = getColumnIndexOrThrow(statement, "elapsed_time")
                val lastStartTimeColumn = getColumnIndexOrThrow(statement, "last_start_time")
                val lengthColumn = getColumnIndexOrThrow(statement, "length")
                val stateColumn = getColumnIndexOrThrow(statement, "state")
                val colorColumn = getColumnIndexOrThrow(statement, "color_label")
                val extraLengthColumn = getColumnIndexOrThrow(statement, "extra_length")
                val warmUpLengthColumn = getColumnIndexOrThrow(statement, "warm_up_length")
                val cooldownLengthColumn = getColumnIndexOrThrow(statement, "cooldown_length")
                val restLengthColumn = getColumnIndexOrThrow(statement, "rest_length")
                val roundsColumn = getColumnIndexOrThrow(statement, "rounds")
                val simpleColumn = getColumnIndexOrThrow(statement, "simple")
                val orderIndexColumn = getColumnIndexOrThrow(statement, "order_index")
                // Keyed by timer id. The keys, not the values, drive the child queries, and a
                // timer with no matching child row keeps null.
                val laps = LongSparseArray<TimerLaps?>()
                val settings = LongSparseArray<TimerSettings?>()
                // The first pass only collects ids; no entity is built yet.
                while (statement.step()) {
                    laps.put(statement.getLong(idColumn), null)
                    settings.put(statement.getLong(idColumn), null)
                }
                // Rewinds the statement so the second loop steps the same query from its first row
                // again; without it the next step would find no rows and the list would be empty.
                statement.reset()
                // Both maps must be filled before the second pass, because each entity takes its
                // laps and settings from them.
                readProgressAlerts(connection, laps)
                readAlarmSettings(connection, settings)
                val timerList = arrayListOf<TimerEntity>()
                while (statement.step()) {
                    // Example: timers 3 and 7 with equal order_index come out as 3, then 7 by id.
                    // If only timer 7 has a progress-alerts row, timer 3 gets laps = null.
                    timerList += TimerEntity(
                        state = TimerState(
                            id = statement.getLong(idColumn).toInt(),
                            name = statement.getText(nameColumn),
                            elapsedTime = statement.getLong(elapsedTimeColumn),
                            lastStartTime = statement.getLong(lastStartTimeColumn),
                            length = statement.getLong(lengthColumn),
                            state = statement.getLong(stateColumn).toInt(),
                            colorLabel = statement.getLong(colorColumn).toInt(),
                            extraLength = statement.getLong(extraLengthColumn),
                            warmUpLength = statement.getLong(warmUpLengthColumn),
                            cooldownLength = statement.getLong(cooldownLengthColumn),
                            restLength = statement.getLong(restLengthColumn),
                            rounds = statement.getLong(roundsColumn).toInt(),
                            simple = statement.getLong(simpleColumn).toInt(),
                            orderIndex = statement.getLong(orderIndexColumn).toInt(),
                        ),
                        laps = laps.get(statement.getLong(idColumn)),
                        settings = settings.get(statement.getLong(idColumn)),
                    )
                }
                timerList
            } finally {
                statement.close()
            }
        }
    }

    /**
     * TimerLoader builds the single timer for timerId. The Flow emits again on any change to the
     * three tables, even one that concerns a different timer.
     */
    override fun getTimerStoreById(timerId: Int): Flow<TimerEntity?> {
        val tableNames = arrayOf(
            "timer_progress_alerts",
            "timer_alarm_settings",
            "timer"
        )
        return createFlow(
            this.__db, true, tableNames, TimerLoader(
                timerId, this,
                0
            )
        )
    }

    override suspend fun saveTimers(timers: List<TimerEntity>) {
        performInTransactionSuspending(this.__db) {
            super.saveTimers(timers)
        }
    }

    override suspend fun updateTimer(timer: TimerEntity) {
        performInTransactionSuspending(this.__db) {
            super.updateTimer(timer)
        }
    }

    override suspend fun insertTimerSettingsAll(list: ArrayList<TimerLaps>) {
        performSuspending(
            this.__db, false, true,
            TimerAlarmInserter(this, list, 1)
        )
    }

    /**
     * The cast requires variant 2 of TimerTableAction to produce an Int; any other result type
     * throws ClassCastException here.
     */
    override suspend fun updateTimerRecord(timer: TimerState): Int = performSuspending(
        this.__db, false, true,
        TimerTableAction(this, timer, 2)
    ) as Int

    override suspend fun updateTimers(
        list: ArrayList<TimerState>
    ) {
        performSuspending(
            this.__db, false, true,
            TimerAlarmInserter(this, list, 2)
        )
    }

    /**
     * Fills the given map in place, replacing each null value whose timer_id has a row. An empty
     * map returns at once, so no query is run with an empty IN list.
     */
    fun readAlarmSettings(_connection: SQLiteConnection, longSparseArray: LongSparseArray<TimerSettings?>) {
        if (longSparseArray.isEmpty()) {
            return
        }
        // More keys than one query should bind: fetch in chunks through recursiveFetchLongSparseArray instead
        if (longSparseArray.size() > 999) {
            recursiveFetchLongSparseArray(
                longSparseArray, false,
                TimerMapAction(
                    this,
                    _connection,
                    1
                )
            )
            return
        }
        val stringBuilder = StringBuilder()
        stringBuilder.append("SELECT `timer_id`,`sound`,`vibration`,`duration`,`loop`,`crescendo`,`alarm_uri`,`alarm_name` FROM `timer_alarm_settings` WHERE `timer_id` IN (")
        // Writes one placeholder per key, so three keys give IN (?,?,?).
        appendPlaceholders(stringBuilder, longSparseArray.size())
        stringBuilder.append(")")
        val sql = stringBuilder.toString()
        val statement = _connection.prepare(sql)
        var argIndex = 1
        val size = longSparseArray.size()
        var index = 0
        // SQL parameters are numbered from 1, so keyAt(0) binds to parameter 1, keyAt(1) to 2, and
        // so on.
        while (index < size) {
            statement.bindLong(argIndex, longSparseArray.keyAt(index))
            index++
            argIndex++
        }
        try {
            val indexOfTimerId = getColumnIndex(statement, "timer_id")
            // Without a timer_id column, no row could be matched to a key; every value stays null,
            // and finally still closes the statement.
            if (indexOfTimerId == -1) {
                return
            }
            while (statement.step()) {
                val key = statement.getLong(indexOfTimerId)
                // Skips rows for timers that were not requested. If two rows share a timer_id, the
                // later put overwrites the earlier one.
                if (longSparseArray.containsKey(key)) {
                    // Reads by fixed positions that follow the SELECT list: 0 is timer_id and so
                    // on up to 7 for alarm_name.
                    val timerId = statement.getLong(0).toInt()
                    // Flags are stored as integers: 0 reads as false, and any nonzero value such
                    // as 1 reads as true.
                    val sound = statement.getLong(1).toInt() != 0
                    val vibration = statement.getLong(2).toInt() != 0
                    val duration = statement.getLong(3)
                    val loop = statement.getLong(4).toInt() != 0
                    val crescendo = statement.getLong(5).toInt() != 0
                    // alarm_uri may be SQL NULL and then maps to null; alarm_name is read with
                    // getText and has no null check.
                    val alarmUri = if (statement.isNull(6)) {
                        null
                    } else {
                        statement.getText(6)
                    }
                    val alarmName = statement.getText(7)
                    longSparseArray.put(key,
                        TimerSettings(
                            timerId,
                            sound,
                            vibration,
                            duration,
                            loop,
                            crescendo,
                            alarmUri,
                            alarmName
                        ),
                    )
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * Same pattern as readAlarmSettings, for timer_progress_alerts: the empty map returns early,
     * large maps are fetched in chunks, and otherwise one IN query fills the map in place.
     */
    fun readProgressAlerts(_connection: SQLiteConnection, longSparseArray: LongSparseArray<TimerLaps?>) {
        if (longSparseArray.isEmpty()) {
            return
        }
        // More keys than one query should bind: fetch in chunks through recursiveFetchLongSparseArray instead
        if (longSparseArray.size() > 999) {
            recursiveFetchLongSparseArray(
                longSparseArray, false,
                TimerMapAction(
                    this,
                    _connection,
                    0
                )
            )
            return
        }
        val stringBuilder = StringBuilder()
        stringBuilder.append("SELECT `timer_id`,`rounds`,`half`,`quarters`,`last_seconds` FROM `timer_progress_alerts` WHERE `timer_id` IN (")
        appendPlaceholders(stringBuilder, longSparseArray.size())
        stringBuilder.append(")")
        val sql = stringBuilder.toString()
        val statement = _connection.prepare(sql)
        var argIndex = 1
        val size = longSparseArray.size()
        var index = 0
        while (index < size) {
            statement.bindLong(argIndex, longSparseArray.keyAt(index))
            index++
            argIndex++
        }
        try {
            val indexOfTimerId = getColumnIndex(statement, "timer_id")
            if (indexOfTimerId == -1) {
                return
            }
            while (statement.step()) {
                val key = statement.getLong(indexOfTimerId)
                if (longSparseArray.containsKey(key)) {
                    val timerId = statement.getLong(0).toInt()
                    // Here rounds is a flag converted to Boolean, unlike the integer rounds column
                    // of the timer table.
                    val rounds = statement.getLong(1).toInt() != 0
                    val half = statement.getLong(2).toInt() != 0
                    val quarters = statement.getLong(3).toInt() != 0
                    val lastSeconds = statement.getLong(4).toInt() != 0
                    longSparseArray.put(key,
                        TimerLaps(
                            timerId,
                            rounds,
                            half,
                            quarters,
                            lastSeconds
                        ),
                    )
                }
            }
        } finally {
            statement.close()
        }
    }

    init {
        // Each adapter is created once per DAO, with a variant number, and then reused by every
        // call that writes through it.
        this.timerUpdateAdapter = MultiEntityInsertAdapter(3)
        this.timerDeleteAdapter = MultiEntityInsertAdapter(4)
        this.timerInsertAdapter = MultiEntityInsertAdapter(5)
        this.alarmSettingsInsertAdapter = EntityUpdateAdapter(1)
        this.progressAlertsInsertAdapter = EntityUpdateAdapter(2)
        this.alarmSettingsDeleteAdapter = EntityUpdateAdapter(3)
    }

    companion object
}
