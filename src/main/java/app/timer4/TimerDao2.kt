package app.timer4

import I1.O_2
import K1.p_2
import K4.b_2
import Q1.a_2
import ads.banner.ActionHandler
import app.database.MultiActionLambda
import app.entity.TimerEntity
import app.entity.TimerLaps
import app.entity.TimerRecord
import app.entity.TimerSettings
import app.stopwatch.dao.EntityInsertAdapter
import app.stopwatch.dao.EntityUpdateAdapter
import com.zenrolio.timerplus.ui.timer.edit.preferences.TimerAlarmDeleter
import na.D_2
import t.k_2

class TimerDao2(val __db: O_2) : TimerDao() {
    val timerUpdateAdapter: EntityInsertAdapter
    val timerDeleteAdapter: EntityInsertAdapter
    val timerInsertAdapter: EntityInsertAdapter
    val alarmSettingsInsertAdapter: EntityUpdateAdapter
    val progressAlertsInsertAdapter: EntityUpdateAdapter
    val alarmSettingsDeleteAdapter: EntityUpdateAdapter

    override suspend fun insertTimerRecord(timer: TimerRecord) {
        D_2.N(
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

    override suspend fun deleteTimerSettings(timerId: Int) {
        D_2.N(
            this.__db, false, true, TimerAlarmDeleter(
                timerId, 1
            )
        )
    }

    override suspend fun deleteTimer(timerId: Int) = D_2.N(
        this.__db, true, true, TimerLoader(
            timerId, this,
            1
        )
    )

    override suspend fun saveTimer(timer: TimerEntity) {
        D_2.M(this.__db) {
            upsertTimer(timer)
        }
    }

    override suspend fun insertAlarmSettingsAll(list: ArrayList<TimerSettings>) {
        D_2.N(
            this.__db, false, true,
            TimerAlarmInserter(this, list, 0)
        )
    }

    override suspend fun insertAlarmSettings(entity: TimerSettings) {
        D_2.N(
            this.__db,
            false,
            true,
            MultiActionLambda(13, this, entity)
        )
    }

    override suspend fun insertTimerSettings(entity: TimerLaps) {
        D_2.N(
            this.__db,
            false,
            true,
            MultiActionLambda(14, this, entity)
        )
    }

    override suspend fun insertTimerRow(timer: TimerRecord) {
        D_2.N(
            this.__db,
            false,
            true,
            TimerTableAction(this, timer, 0)
        )
    }

    override fun getTimerStore(): p_2 {
        // This lists the same three tables as getTimerStoreById. A table added to one list belongs
        // in the other as well.
        val tableNames = arrayOf(
            "timer_progress_alerts",
            "timer_alarm_settings",
            "timer"
        )
        return D_2.m(
            this.__db, true, tableNames, ActionHandler(this, 6)
        )
    }

    override fun getTimerStoreById(timerId: Int): p_2 {
        val tableNames = arrayOf(
            "timer_progress_alerts",
            "timer_alarm_settings",
            "timer"
        )
        return D_2.m(
            this.__db, true, tableNames, TimerLoader(
                timerId, this,
                0
            )
        )
    }

    override suspend fun saveTimers(timers: List<TimerEntity>) {
        D_2.M(this.__db) {
            upsertTimers(timers)
        }
    }

    override suspend fun updateTimer(timer: TimerEntity) {
        D_2.M(this.__db) {
            updateTimerIfChanged(timer)
        }
    }

    override suspend fun insertTimerSettingsAll(list: ArrayList<TimerLaps>) {
        D_2.N(
            this.__db, false, true,
            TimerAlarmInserter(this, list, 1)
        )
    }

    override suspend fun updateTimerRecord(timer: TimerRecord) = D_2.N(
        this.__db, false, true,
        TimerTableAction(this, timer, 2)
    )

    override suspend fun updateTimers(
        list: ArrayList<TimerRecord>
    ) {
        D_2.N(
            this.__db, false, true,
            TimerAlarmInserter(this, list, 2)
        )
    }

    /**
     * Loads alarm settings for every key in the map and stores each row back under its timer_id.
     * An empty map returns before any SQL is built or run.
     */
    fun readAlarmSettings(_connection: a_2, longSparseArray: k_2) {
        if (longSparseArray.h()) {
            return
        }
        // More keys than one query should bind: fetch through b_2.L instead
        if (longSparseArray.m() > 999) {
            b_2.L(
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
        // The column order in this SELECT fixes the positions read below: 0 timer_id, 1 sound, 2
        // vibration, 3 duration, 4 loop, 5 crescendo, 6 alarm_uri, 7 alarm_name. Reordering the
        // list means renumbering every positional read.
        stringBuilder.append("SELECT `timer_id`,`sound`,`vibration`,`duration`,`loop`,`crescendo`,`alarm_uri`,`alarm_name` FROM `timer_alarm_settings` WHERE `timer_id` IN (")
        b_2.b(longSparseArray.m(), stringBuilder)
        stringBuilder.append(")")
        val sql = stringBuilder.toString()
        val statement = _connection.i0(sql)
        // Arguments are numbered from 1 while the map is walked from index 0, so with three keys
        // the key at index 0 binds to argument 1 and the last binds to argument 3.
        var argIndex = 1
        val size = longSparseArray.m()
        var index = 0
        while (index < size) {
            statement.c(argIndex, longSparseArray.i(index))
            index++
            argIndex++
        }
        try {
            val indexOfTimerId = D_2.u(statement, "timer_id")
            // A result without a timer_id column stores nothing. The finally block still closes
            // the statement on this early return.
            if (indexOfTimerId == -1) {
                return
            }
            while (statement.d0()) {
                // The lookup key is read through the column index found by name, not through
                // position 0. Rows whose timer_id is not a key of the map are skipped.
                val key = statement.getLong(indexOfTimerId)
                if (longSparseArray.d(key)) {
                    // The entity gets timer_id narrowed to Int, while the map key keeps the full
                    // long value.
                    val timerId = statement.getLong(0).toInt()
                    // Flags are stored as integers, and any nonzero value reads as true.
                    val sound = statement.getLong(1).toInt() != 0
                    val vibration = statement.getLong(2).toInt() != 0
                    val duration = statement.getLong(3)
                    val loop = statement.getLong(4).toInt() != 0
                    val crescendo = statement.getLong(5).toInt() != 0
                    // Only alarm_uri is checked for null. alarm_name is read without that check.
                    val alarmUri = if (statement.isNull(6)) {
                        null
                    } else {
                        statement.T(6)
                    }
                    val alarmName = statement.T(7)
                    longSparseArray.j(
                        TimerSettings(
                            timerId,
                            sound,
                            vibration,
                            duration,
                            loop,
                            crescendo,
                            alarmUri,
                            alarmName
                        ), key
                    )
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * Loads progress alerts for every key in the map and stores each row back under its timer_id.
     * An empty map returns before any SQL is built or run.
     */
    fun readProgressAlerts(_connection: a_2, longSparseArray: k_2) {
        if (longSparseArray.h()) {
            return
        }
        // More keys than one query should bind: fetch through b_2.L instead
        if (longSparseArray.m() > 999) {
            b_2.L(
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
        // Positions read below follow this column order: 0 timer_id, 1 rounds, 2 half, 3 quarters,
        // 4 last_seconds.
        stringBuilder.append("SELECT `timer_id`,`rounds`,`half`,`quarters`,`last_seconds` FROM `timer_progress_alerts` WHERE `timer_id` IN (")
        b_2.b(longSparseArray.m(), stringBuilder)
        stringBuilder.append(")")
        val sql = stringBuilder.toString()
        val statement = _connection.i0(sql)
        // Arguments are numbered from 1 while the map is walked from index 0.
        var argIndex = 1
        val size = longSparseArray.m()
        var index = 0
        while (index < size) {
            statement.c(argIndex, longSparseArray.i(index))
            index++
            argIndex++
        }
        try {
            val indexOfTimerId = D_2.u(statement, "timer_id")
            // A result without a timer_id column stores nothing, and the finally block still
            // closes the statement.
            if (indexOfTimerId == -1) {
                return
            }
            while (statement.d0()) {
                val key = statement.getLong(indexOfTimerId)
                if (longSparseArray.d(key)) {
                    val timerId = statement.getLong(0).toInt()
                    // All four alert flags are stored as integers, and any nonzero value reads as
                    // true.
                    val rounds = statement.getLong(1).toInt() != 0
                    val half = statement.getLong(2).toInt() != 0
                    val quarters = statement.getLong(3).toInt() != 0
                    val lastSeconds = statement.getLong(4).toInt() != 0
                    longSparseArray.j(
                        TimerLaps(
                            timerId,
                            rounds,
                            half,
                            quarters,
                            lastSeconds
                        ), key
                    )
                }
            }
        } finally {
            statement.close()
        }
    }

    init {
        this.timerUpdateAdapter = EntityInsertAdapter(3)
        this.timerDeleteAdapter = EntityInsertAdapter(4)
        this.timerInsertAdapter = EntityInsertAdapter(5)
        this.alarmSettingsInsertAdapter = EntityUpdateAdapter(1)
        this.progressAlertsInsertAdapter = EntityUpdateAdapter(2)
        this.alarmSettingsDeleteAdapter = EntityUpdateAdapter(3)
    }

    companion object
}
