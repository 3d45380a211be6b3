package app.timer4

import l6.TimerEntity
import l6.TimerLaps
import na.D_2
import t.k_2

class TimerLoader(
    val timerId: Int,
    val dao: TimerDao2,
    val caseIndex: Int,
) : (Q1.a_2) -> TimerEntity? {
    override fun invoke(generatedConnection: Q1.a_2): TimerEntity? {
        val _stmt = generatedConnection.i0("SELECT * FROM timer WHERE id = ?")
        try {
            // Bind indexes start at 1.
            var _argIndex = 1
            _stmt.c(_argIndex, timerId.toLong())
            // Columns are found by name, so the table's column order does not matter.
            val _columnIndexOfId = D_2.v(_stmt, "id")
            val _columnIndexOfName = D_2.v(_stmt, "name")
            val _columnIndexOfElapsedTime = D_2.v(_stmt, "elapsed_time")
            val _columnIndexOfLastStartTime = D_2.v(_stmt, "last_start_time")
            val _columnIndexOfLength = D_2.v(_stmt, "length")
            val _columnIndexOfState = D_2.v(_stmt, "state")
            val _columnIndexOfColorLabel = D_2.v(_stmt, "color_label")
            val _columnIndexOfExtraLength = D_2.v(_stmt, "extra_length")
            val _columnIndexOfWarmUpLength = D_2.v(_stmt, "warm_up_length")
            val _columnIndexOfCooldownLength = D_2.v(_stmt, "cooldown_length")
            val _columnIndexOfRestLength = D_2.v(_stmt, "rest_length")
            val _columnIndexOfRounds = D_2.v(_stmt, "rounds")
            val _columnIndexOfSimple = D_2.v(_stmt, "simple")
            val _columnIndexOfOrderIndex = D_2.v(_stmt, "order_index")
            // Keyed by timer id and seeded with null, so the readers know which ids to fetch; ids
            // with no related row stay null.
            val _collectionlapsAlerts = k_2<TimerLaps?>()
            val _collectionsettings = k_2<l6.TimerSettings?>()
            // The first pass only collects ids; entities are built in a second pass.
            while (_stmt.d0()) {
                _collectionlapsAlerts.j(null, _stmt.getLong(_columnIndexOfId))
                _collectionsettings.j(null, _stmt.getLong(_columnIndexOfId))
            }
            // Rewinds the statement so the same rows can be stepped again after the related rows
            // are loaded.
            _stmt.reset()
            // Related rows must be loaded before the entity is built, or the lookups below find
            // only the seeded nulls.
            dao.readProgressAlerts(generatedConnection, _collectionlapsAlerts)
            dao.readAlarmSettings(generatedConnection, _collectionsettings)
            val _result: TimerEntity?
            if (_stmt.d0()) {
                val _tmpTimerState: l6.TimerState
                val _tmpId: kotlin.Int
                // Integer columns are read as Long and narrowed with toInt.
                _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                val _tmpName: kotlin.String
                _tmpName = _stmt.T(_columnIndexOfName)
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
                _tmpTimerState =
                    l6.TimerState(_tmpId,_tmpName,_tmpElapsedTime,_tmpLastStartTime,_tmpTimerLength,_tmpState,_tmpColorLabel,_tmpExtraLength,_tmpWarmUpPeriodLength,_tmpCooldownPeriodLength,_tmpRestPeriodLength,_tmpRounds,_tmpSimpleTimer,_tmpOrderIndex,
                    )
                val _tmpLaps: TimerLaps?
                val _item_1: TimerLaps?
                _item_1 = _collectionlapsAlerts.e(_stmt.getLong(_columnIndexOfId))
                _tmpLaps = _item_1
                val _tmpSettings: l6.TimerSettings?
                val _item_2: l6.TimerSettings?
                _item_2 = _collectionsettings.e(_stmt.getLong(_columnIndexOfId))
                _tmpSettings = _item_2
                _result =
                    TimerEntity(_tmpTimerState,_tmpLaps,_tmpSettings)
            } else {
                _result = null
            }
            return _result
        } finally {
            // Closes the statement even if reading throws.
            _stmt.close()
        }
    }
}
