/*
 * Callable that loads one timer by its id through the repository's DAO and mapper, returning null
 * when no stored timer matches.
 */
package timers2

import timers.data.DataTimer

class LoadTimerLambda(val repository: TimerRepository, val timerId: Int) {
    suspend operator fun invoke(): DataTimer? {
        val timer = repository.timerDao.getTimer(timerId)
        return if (timer != null) {
            repository.timerMapper.toDataTimer(timer)
        } else {
            null
        }
    }
}
