/*
 * Looks up a single timer by id for the AlarmSoundPlayer contract, loading and mapping it on the
 * default dispatcher.
 */
package app.timer

import app.support2.DispatcherProvider
import app.timer5.TimerModel
import kotlinx.coroutines.withContext
import app.timer.contract.AlarmSoundPlayer
import timers.TimerDataStore
import timers.TimerMapper

class TimerByIdReader(
    private val timerStore: TimerDataStore,
    private val dispatchers: DispatcherProvider,
    private val timerMapper: TimerMapper
) : AlarmSoundPlayer {
    override suspend fun getTimer(id: Int): TimerModel? {
        return withContext(dispatchers.default) {
            timerStore.loadTimer(id)
        }?.let {
            withContext(dispatchers.default) {
                timerMapper.toDomainTimer(it)
            }
        }
    }
}
