/*
 * Implements the stopwatch DAO contract, running each write on the Room database through
 * performSuspending and the observed query through createFlow. Writes go through shared insert and
 * update adapters chosen by variant number. observeTables reads the stopwatch row, then loads its
 * progress-alert settings and its laps with separate IN queries keyed by stopwatch id, held in
 * LongSparseArrays, before building one StopwatchEntry. The two relationship fetchers split key
 * sets larger than 999 into recursive batches.
 */
package app.stopwatch.dao

import androidx.collection.LongSparseArray
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.sqlite.SQLiteConnection
import app.stopwatch.entity.LapEntity
import app.stopwatch.entity.SettingsEntity
import app.stopwatch.entity.StopwatchEntity
import app.stopwatch.entity.StopwatchEntry
import kotlinx.coroutines.flow.Flow

class StopwatchTimerDao(val __db: RoomDatabase) : StopwatchTransactionDao() {
    /**
     * Variants 0, 1 and 2 select the lap, stopwatch_progress_alerts and stopwatch INSERT OR
     * REPLACE statements; update variant 0 is the stopwatch UPDATE OR REPLACE.
     */
    val __insertAdapterOfLapEntity: MultiEntityInsertAdapter = MultiEntityInsertAdapter(0)
    val __insertAdapterOfSettingsEntity: MultiEntityInsertAdapter = MultiEntityInsertAdapter(1)
    val __insertAdapterOfStopwatchEntity: MultiEntityInsertAdapter = MultiEntityInsertAdapter(2)
    val __updateAdapterOfStopwatchEntity: EntityUpdateAdapter = EntityUpdateAdapter(0)

    override suspend fun deleteAll() {
        val _sql = "DELETE FROM stopwatch"
        // The flags run this as a write, not a read-only operation, inside a transaction.
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override fun observeTables(): Flow<StopwatchEntry?> {
        val _sql = "SELECT * FROM stopwatch LEFT JOIN stopwatch_progress_alerts ON stopwatch_progress_alerts.stopwatch_id = stopwatch.id LEFT JOIN lap ON lap.stopwatch_id = stopwatch.id LIMIT 1"
        // A change to any of these tables makes the flow run the query again and emit a new
        // result.
        val _tables = arrayOf<String>("stopwatch_progress_alerts", "lap", "stopwatch")
        val _inTransaction = true
        return createFlow(__db, _inTransaction, _tables) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfLastStartTime = getColumnIndexOrThrow(_stmt, "last_start_time")
                val _columnIndexOfState = getColumnIndexOrThrow(_stmt, "state")
                val _columnIndexOfElapsedTime = getColumnIndexOrThrow(_stmt, "elapsed_time")
                val _columnIndexOfWarmUpLength = getColumnIndexOrThrow(_stmt, "warm_up_length")
                val _collectionSettings = LongSparseArray<SettingsEntity?>()
                val _collectionLaps = LongSparseArray<MutableList<LapEntity>>()
                // First pass collects the keys whose relations are loaded before building the entry
                while (_stmt.step()) {
                    // Every key gets a null settings slot and an empty lap list, so the fetchers
                    // only fill keys already present.
                    val _key = _stmt.getLong(_columnIndexOfId)
                    if (!_collectionSettings.containsKey(_key)) {
                        _collectionSettings.put(_key, null)
                    }
                    if (!_collectionLaps.containsKey(_key)) {
                        _collectionLaps.put(_key, mutableListOf())
                    }
                }
                // Rewinds the statement so the first row can be read again after the relationship
                // queries have run.
                _stmt.reset()
                __fetchRelationshipstopwatchprogressalertsAselfophtAppStopwatchEntitySettingsEntity(_connection, _collectionSettings)
                __fetchRelationshiplapAselfophtAppStopwatchEntityLapEntity(_connection, _collectionLaps)
                val _result: StopwatchEntry?
                if (_stmt.step()) {
                    val _entity = StopwatchEntity(
                        id = _stmt.getLong(_columnIndexOfId).toInt(),
                        lastStartTime = _stmt.getLong(_columnIndexOfLastStartTime),
                        state = _stmt.getLong(_columnIndexOfState).toInt(),
                        elapsedTime = _stmt.getLong(_columnIndexOfElapsedTime),
                        warmUpLength = _stmt.getLong(_columnIndexOfWarmUpLength),
                    )
                    val _key = _stmt.getLong(_columnIndexOfId)
                    // Settings stay null when no progress-alert row matched this id.
                    val _settings = _collectionSettings.get(_key)
                    // Laps come from the separate lap query, not this row's joined lap columns, so
                    // the entry holds every lap of the stopwatch although LIMIT 1 returns one
                    // joined row; the list is never null because the first pass put one for every
                    // key.
                    val _laps = checkNotNull(_collectionLaps.get(_key))
                    _result = StopwatchEntry(entity = _entity, settings = _settings, laps = _laps)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun insertStopwatch(stopwatch: StopwatchEntity) {
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfStopwatchEntity.insert(_connection, stopwatch)
        }
    }

    override suspend fun insertLap(lap: LapEntity) {
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfLapEntity.insert(_connection, lap)
        }
    }

    override suspend fun insertProgressAlerts(settings: SettingsEntity) {
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfSettingsEntity.insert(_connection, settings)
        }
    }

    override suspend fun updateStopwatch(stopwatch: StopwatchEntity) {
        performSuspending(__db, false, true) { _connection ->
            __updateAdapterOfStopwatchEntity.handle(_connection, stopwatch)
        }
    }

    /**
     * Appends each lap row to the list of its stopwatch id; ids without laps keep their empty
     * list.
     */
    fun __fetchRelationshiplapAselfophtAppStopwatchEntityLapEntity(_connection: SQLiteConnection, map: LongSparseArray<MutableList<LapEntity>>) {
        if (map.isEmpty()) {
            return
        }
        // Over 999 keys the map is split and this method calls itself on each batch, keeping each
        // IN list within SQLite's limit on bound parameters.
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, true) { tmpMap ->
                __fetchRelationshiplapAselfophtAppStopwatchEntityLapEntity(_connection, tmpMap)
            }
            return
        }
        val _sb = StringBuilder("SELECT `index`,`duration`,`end`,`stopwatch_id` FROM `lap` WHERE `stopwatch_id` IN (")
        // One placeholder per key, e.g. three keys give "?,?,?".
        appendPlaceholders(_sb, map.size())
        val _stmtSql = _sb.append(")").toString()
        val _stmt = _connection.prepare(_stmtSql)
        var _argIndex = 1
        // Keys are bound in map order starting at parameter 1, matching the placeholders.
        for (element in 0 until map.size()) {
            val _item = map.keyAt(element)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "stopwatch_id")
            // Without a stopwatch_id column nothing is filled; the finally block still closes the
            // statement.
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _key = _stmt.getLong(_itemKeyIndex)
                val _tmpRelation = map.get(_key)
                if (_tmpRelation != null) {
                    // Columns are read by position in the SELECT order: index, duration, end,
                    // stopwatch_id.
                    _tmpRelation.add(LapEntity(index = _stmt.getLong(0).toInt(), duration = _stmt.getLong(1), end = _stmt.getLong(2), stopwatchId = _stmt.getLong(3).toInt()))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Fills each requested key with its settings row; if several rows share a stopwatch_id, put
     * overwrites and the last one read wins.
     */
    fun __fetchRelationshipstopwatchprogressalertsAselfophtAppStopwatchEntitySettingsEntity(_connection: SQLiteConnection, map: LongSparseArray<SettingsEntity?>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            recursiveFetchLongSparseArray(map, false) { tmpMap ->
                __fetchRelationshipstopwatchprogressalertsAselfophtAppStopwatchEntitySettingsEntity(_connection, tmpMap)
            }
            return
        }
        val _sb = StringBuilder("SELECT `enabled`,`sound`,`vibration`,`interval`,`stopwatch_id` FROM `stopwatch_progress_alerts` WHERE `stopwatch_id` IN (")
        appendPlaceholders(_sb, map.size())
        val _stmtSql = _sb.append(")").toString()
        val _stmt = _connection.prepare(_stmtSql)
        var _argIndex = 1
        for (element in 0 until map.size()) {
            val _item = map.keyAt(element)
            _stmt.bindLong(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "stopwatch_id")
            if (_itemKeyIndex == -1) {
                return
            }
            while (_stmt.step()) {
                val _key = _stmt.getLong(_itemKeyIndex)
                if (map.containsKey(_key)) {
                    // Integer flags are read as true when non-zero.
                    map.put(_key, SettingsEntity(enabled = _stmt.getLong(0).toInt() != 0, sound = _stmt.getLong(1).toInt() != 0, vibration = _stmt.getLong(2).toInt() != 0, interval = _stmt.getLong(3), stopwatchId = _stmt.getLong(4).toInt()))
                }
            }
        } finally {
            _stmt.close()
        }
    }

    companion object
}
