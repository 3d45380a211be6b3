/*
 * Keeps DataTimer rows in a MutableStateFlow list that observeTimers returns directly, so each
 * write replaces the list and observers receive the new one. Insert removes any row with the same
 * id and adds the new one at the end. Update changes only rows whose id is already present. Delete
 * matches by id alone.
 */
package app.timer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import timers.TimerDataStore
import timers.data.DataTimer

/**
 * Test store: keeps timers in a list keyed by id, like the timer table.
 */
class InMemoryTimerDataStore : TimerDataStore {
    /**
     * Public, so tests can check the stored rows directly.
     */
    val timers = MutableStateFlow<List<DataTimer>>(emptyList())

    override fun observeTimers(): Flow<List<DataTimer>> = timers

    override suspend fun loadTimer(id: Int): DataTimer? = timers.value.firstOrNull { it.id == id }

    override suspend fun insertTimer(timer: DataTimer) {
        // A replaced timer moves to the end of the list.
        timers.value = timers.value.filter { it.id != timer.id } + timer
    }

    override suspend fun insertTimers(dataTimers: List<DataTimer>) {
        // Rows are inserted one at a time, so a later row in the batch replaces an earlier one
        // with the same id.
        dataTimers.forEach { insertTimer(it) }
    }

    override suspend fun updateTimer(timer: DataTimer) {
        // An id that is not stored leaves the list unchanged.
        timers.value = timers.value.map { if (it.id == timer.id) timer else it }
    }

    override suspend fun deleteTimer(timer: DataTimer) {
        timers.value = timers.value.filter { it.id != timer.id }
    }
}
