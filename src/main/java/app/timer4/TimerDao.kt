/*
 * Room data-access object for timers: it reads timer rows as flows and, inside transactions,
 * writes a timer's state row together with its optional laps and settings rows. The open
 * transactional methods combine the abstract inserts, updates and deletes, which Room implements
 * from their annotations.
 */
package app.timer4

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.timer.entity.TimerEntity
import app.timer.entity.TimerLaps
import app.timer.entity.TimerSettings
import app.timer.entity.TimerState
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TimerDao {

    @Query("SELECT * FROM timer")
    abstract fun getTimerStore(): Flow<List<TimerEntity>>

    @Query("SELECT * FROM timer WHERE id = :id")
    abstract fun getTimerStoreById(id: Int): Flow<TimerEntity?>

    @Transaction
    open suspend fun updateTimer(timer: TimerEntity) {
        val timerState = timer.state;
        val state = updateTimerRecord(timerState);
        // Nothing was updated, so the related rows are left alone
        if (state == 0) return
        timer.settings?.let { insertAlarmSettings(it) } ?: deleteTimerSettings(timer.state.id)
        timer.laps?.let { insertTimerSettings(it) }
    }

    @Transaction
    open suspend fun saveTimer(timer: TimerEntity) {
        // insertTimerRow replaces on conflict, so saving an id that already exists overwrites that
        // row instead of failing; laps and settings follow in the same transaction.
        insertTimerRow(timer.state)
        timer.laps?.let { insertTimerSettings(it) }
        timer.settings?.let { insertAlarmSettings(it) }
    }

    @Transaction
    open suspend fun saveTimers(timers: List<TimerEntity>) {
        // @Update changes only rows whose key already exists, so a state with no stored row is not
        // created here, while laps and settings are upserted.
        updateTimers(ArrayList(timers.map { it.state }))
        insertTimerSettingsAll(ArrayList(timers.mapNotNull { it.laps }))
        insertAlarmSettingsAll(ArrayList(timers.mapNotNull { it.settings }))
    }

    @Insert
    abstract suspend fun insertTimerRecord(timerState: TimerState)

    @Update
    abstract suspend fun updateTimerRecord(timerState: TimerState): Int

    @Query("DELETE FROM timer_alarm_settings WHERE timer_id = :timerId")
    abstract suspend fun deleteTimerSettings(timerId: Int)

    @Transaction
    @Query("DELETE FROM timer WHERE id = :timerId")
    abstract suspend fun deleteTimer(timerId: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertTimerRow(timerState: TimerState)

    @Update
    abstract suspend fun updateTimers(timer: ArrayList<TimerState>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertTimerSettings(laps: TimerLaps)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAlarmSettings(settings: TimerSettings)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertTimerSettingsAll(laps: ArrayList<TimerLaps>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAlarmSettingsAll(alarms: ArrayList<TimerSettings>)
}
