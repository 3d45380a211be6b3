package timers

import kotlinx.coroutines.flow.Flow
import timers.data.DataTimer

/**
 * The domain side of timer storage.
 */
interface TimerDataStore {
    fun observeTimers(): Flow<List<DataTimer>>

    /** Returns null when no timer is stored under [id]. */
    suspend fun loadTimer(id: Int): DataTimer?

    suspend fun insertTimer(timer: DataTimer)

    suspend fun insertTimers(dataTimers: List<DataTimer>)

    suspend fun updateTimer(timer: DataTimer)

    suspend fun deleteTimer(timer: DataTimer)
}
