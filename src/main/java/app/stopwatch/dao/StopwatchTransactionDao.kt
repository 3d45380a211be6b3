/*
 * Room DAO contract for the stopwatch tables: annotated abstract methods for inserts, an update, a
 * delete of all stopwatches and an observed joined query, plus saveStopwatch, which combines them
 * to write the stopwatch row and then its progress-alert settings.
 */
package app.stopwatch.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.stopwatch.entity.LapEntity
import app.stopwatch.entity.SettingsEntity
import app.stopwatch.entity.StopwatchEntity
import app.stopwatch.entity.StopwatchEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

@Dao
abstract class StopwatchTransactionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertStopwatch(stopwatch: StopwatchEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updateStopwatch(stopwatch: StopwatchEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertProgressAlerts(settings: SettingsEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertLap(lap: LapEntity)

    @Transaction
    @Query("DELETE FROM stopwatch")
    abstract suspend fun deleteAll()

    @Transaction
    @Query(
        """
        SELECT * FROM stopwatch 
        LEFT JOIN stopwatch_progress_alerts ON stopwatch_progress_alerts.stopwatch_id = stopwatch.id 
        LEFT JOIN lap ON lap.stopwatch_id = stopwatch.id
        LIMIT 1
        """
    )
    abstract fun observeTables(): Flow<StopwatchEntry?>

    suspend fun saveStopwatch(entry: StopwatchEntry) {
        // Existence is judged by the first emission of the observed query; a non-null result means
        // some stopwatch row exists, not necessarily one with this entry's id.
        val isExist = observeTables().firstOrNull() != null
        if (isExist) {
            updateStopwatch(entry.entity)
        } else {
            insertStopwatch(entry.entity)
        }
        // requireNotNull throws IllegalArgumentException when settings is null, and by then the
        // stopwatch write above has already run.
        insertProgressAlerts(requireNotNull(entry.settings))
    }
}
