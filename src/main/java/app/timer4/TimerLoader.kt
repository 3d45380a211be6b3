/*
 * Loads one timer by id into a TimerEntity with its laps and settings, running on a connection it
 * is handed. It makes two passes over the same statement: the first gathers the matching ids as
 * keys of two LongSparseArrays, dao fills those maps from the related tables, and the second pass
 * builds the entity and looks up its related rows by id. It returns null when no row has the id.
 */
package app.timer4

import androidx.collection.LongSparseArray
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.timer.entity.TimerEntity
import app.timer.entity.TimerLaps

class TimerLoader(
    val timerId: Int,
    val dao: TimerDao2,
    val caseIndex: Int,
) : (SQLiteConnection) -> TimerEntity? {
    override fun invoke(generatedConnection: SQLiteConnection): TimerEntity? {
        val _stmt = generatedConnection.prepare("SELECT * FROM timer WHERE id = ?")
        try {
            // Column positions are looked up by name once, so a change in column order does not
            // break the reads, and a missing column throws.
            var _argIndex = 1
            _stmt.bindLong(_argIndex, timerId.toLong())
            val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfElapsedTime = getColumnIndexOrThrow(_stmt, "elapsed_time")
            val _columnIndexOfLastStartTime = getColumnIndexOrThrow(_stmt, "last_start_time")
            val _columnIndexOfLength = getColumnIndexOrThrow(_stmt, "length")
            val _columnIndexOfState = getColumnIndexOrThrow(_stmt, "state")
            val _columnIndexOfColorLabel = getColumnIndexOrThrow(_stmt, "color_label")
            val _columnIndexOfExtraLength = getColumnIndexOrThrow(_stmt, "extra_length")
            val _columnIndexOfWarmUpLength = getColumnIndexOrThrow(_stmt, "warm_up_length")
            val _columnIndexOfCooldownLength = getColumnIndexOrThrow(_stmt, "cooldown_length")
            val _columnIndexOfRestLength = getColumnIndexOrThrow(_stmt, "rest_length")
            val _columnIndexOfRounds = getColumnIndexOrThrow(_stmt, "rounds")
            val _columnIndexOfSimple = getColumnIndexOrThrow(_stmt, "simple")
            val _columnIndexOfOrderIndex = getColumnIndexOrThrow(_stmt, "order_index")
            // Each key starts with a null value, and any value dao leaves null becomes null laps
            // or settings in the result.
            val _collectionlapsAlerts = LongSparseArray<TimerLaps?>()
            val _collectionsettings = LongSparseArray<app.timer.entity.TimerSettings?>()
            while (_stmt.step()) {
                _collectionlapsAlerts.put(_stmt.getLong(_columnIndexOfId), null)
                _collectionsettings.put(_stmt.getLong(_columnIndexOfId), null)
            }
            // Reset rewinds the statement but keeps the bound id, so the next step reruns the same
            // query after the related rows are read.
            _stmt.reset()
            // Both lookups reuse the open connection and run between the two passes, before the
            // statement is stepped again.
            dao.readProgressAlerts(generatedConnection, _collectionlapsAlerts)
            dao.readAlarmSettings(generatedConnection, _collectionsettings)
            val _result: TimerEntity?
            if (_stmt.step()) {
                val _tmpTimerState: app.timer.entity.TimerState
                val _tmpId: kotlin.Int
                // Integer columns come back as Long and are narrowed with toInt, so values outside
                // the Int range would wrap.
                _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                val _tmpName: kotlin.String
                _tmpName = _stmt.getText(_columnIndexOfName)
                val _tmpElapsedTime: kotlin.Long
                _tmpElapsedTime = _stmt.getLong(_columnIndexOfElapsedTime)
                val _tmpLastStartTime: kotlin.Long
                _tmpLastStartTime = _stmt.getLong(_columnIndexOfLastStartTime)
                val _tmpTimerLength: kotlin.Long
                _tmpTimerLength = _stmt.getLong(_columnIndexOfLength)
                val _tmpState: kotlin.Int
                _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
                val _tmpColorLabel: kotlin.Int
                _tmpColorLabel = _stmt.getLong(_columnIndexOfColorLabel).toInt()
                val _tmpExtraLength: kotlin.Long
                _tmpExtraLength = _stmt.getLong(_columnIndexOfExtraLength)
                val _tmpWarmUpPeriodLength: kotlin.Long
                _tmpWarmUpPeriodLength = _stmt.getLong(_columnIndexOfWarmUpLength)
                val _tmpCooldownPeriodLength: kotlin.Long
                _tmpCooldownPeriodLength = _stmt.getLong(_columnIndexOfCooldownLength)
                val _tmpRestPeriodLength: kotlin.Long
                _tmpRestPeriodLength = _stmt.getLong(_columnIndexOfRestLength)
                val _tmpRounds: kotlin.Int
                _tmpRounds = _stmt.getLong(_columnIndexOfRounds).toInt()
                val _tmpSimpleTimer: kotlin.Int
                _tmpSimpleTimer = _stmt.getLong(_columnIndexOfSimple).toInt()
                val _tmpOrderIndex: kotlin.Int
                _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                // Arguments are positional, so this order must match the TimerState constructor.
                _tmpTimerState =
                    app.timer.entity.TimerState(_tmpId,_tmpName,_tmpElapsedTime,_tmpLastStartTime,_tmpTimerLength,_tmpState,_tmpColorLabel,_tmpExtraLength,_tmpWarmUpPeriodLength,_tmpCooldownPeriodLength,_tmpRestPeriodLength,_tmpRounds,_tmpSimpleTimer,_tmpOrderIndex,
                    )
                val _tmpLaps: TimerLaps?
                val _item_1: TimerLaps?
                _item_1 = _collectionlapsAlerts.get(_stmt.getLong(_columnIndexOfId))
                _tmpLaps = _item_1
                val _tmpSettings: app.timer.entity.TimerSettings?
                val _item_2: app.timer.entity.TimerSettings?
                _item_2 = _collectionsettings.get(_stmt.getLong(_columnIndexOfId))
                _tmpSettings = _item_2
                _result =
                    TimerEntity(_tmpTimerState,_tmpLaps,_tmpSettings)
            } else {
                _result = null
            }
            return _result
        } finally {
            // Runs on the null return, on the entity return and on any thrown read error alike.
            _stmt.close()
        }
    }
}
