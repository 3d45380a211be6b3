/*
 * Implements the timer data store on top of the DAO, mapping each DataTimer to its stored entity
 * on the way in and back on the way out. Writes do the mapping on the io dispatcher and then call
 * the DAO outside that block. Reads either observe the stored list as a Flow or take the current
 * row for one id.
 */
package timers2

import app.support2.DispatcherProvider
import app.timer4.TimerDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import timers.TimerDataStore
import timers.data.DataTimer

class TimerRepository(
    val timerDao: TimerDao,
    val dispatcherProvider: DispatcherProvider,
    val timerMapper: TimerMapper
) : TimerDataStore {
    override suspend fun insertTimer(timer: DataTimer) {
        // Only the state row is inserted; progress alerts or alarm settings on the timer are not
        // written by this call, unlike updateTimer and insertTimers, which pass the whole entity.
        val mapped = withContext(dispatcherProvider.io) { timerMapper.toDatabaseTimer(timer).state }
        timerDao.insertTimerRecord(mapped)
    }

    override suspend fun updateTimer(timer: DataTimer) {
        val mapped = withContext(dispatcherProvider.io) {
            timerMapper.toDatabaseTimer(timer)
        }
        timerDao.updateTimer(mapped)
    }

    override fun observeTimers(): Flow<List<DataTimer>> {
        val flow = timerDao.getTimerStore().map { timers -> timers.map { timerMapper.toDataTimer(it) } }
        // flowOn moves collection of the stored timers and their mapping to io; collectors still
        // receive values in their own context.
        return flow.flowOn(dispatcherProvider.io)
    }

    override suspend fun deleteTimer(timer: DataTimer) {
        // The timer's alert and alarm rows go with it (foreign keys cascade).
        timerDao.deleteTimer(timer.id)
    }

    override suspend fun loadTimer(id: Int): DataTimer? {
        // first() takes the query's current emission and stops collecting; a null emission means
        // no timer has this id.
        val timer = timerDao.getTimerStoreById(id).first()
        return if (timer != null) {
            timerMapper.toDataTimer(timer)
        } else {
            null
        }
    }

    /**
     * All timers are mapped before the DAO is called, so the whole list goes to saveTimers in a
     * single call.
     */
    override suspend fun insertTimers(dataTimers: List<DataTimer>) {
        val timers = withContext(dispatcherProvider.io) {
            dataTimers.map { timerMapper.toDatabaseTimer(it) }
        }
        timerDao.saveTimers(timers)
    }
}
