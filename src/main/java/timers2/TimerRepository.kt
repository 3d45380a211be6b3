package timers2

import app.support2.DispatcherProvider
import app.timer4.TimerDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import timers.TimerDataStore
import timers.data.DataTimer

class TimerRepository(
    val timerDao: TimerDao,
    val dispatcherProvider: DispatcherProvider,
    val timerMapper: TimerMapper
) : TimerDataStore {
    override suspend fun insertTimer(timer: DataTimer) {
        // Only the mapping runs on the io dispatcher; the DAO call runs in the caller's context.
        // Only the state part is inserted, so laps and settings are not written here.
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
        val flow = TimerFlow(timerDao.getTimerStore(), timerMapper)
        // flowOn moves collection of TimerFlow and its mapping to io; collectors still receive
        // values in their own context.
        return flow.flowOn(dispatcherProvider.io)
    }

    override suspend fun deleteTimer(timer: DataTimer) {
        val mapped = withContext(dispatcherProvider.io) {
            timerMapper.toDatabaseTimer(timer)
        }
        timerDao.deleteTimer(mapped)
    }

    override suspend fun insertTimers(dataTimers: List<DataTimer>) {
        val timers = withContext(dispatcherProvider.io) {
            dataTimers.map { timerMapper.toDatabaseTimer(it) }
        }
        timerDao.saveTimers(timers)
    }
}
