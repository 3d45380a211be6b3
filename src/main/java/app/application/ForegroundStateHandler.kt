package app.application

import com.zenrolio.timerplus.app.TimerApplication

/**
 * Runs for each move of the app to the background: reports the exit with the stopwatch and timers
 * as they are then.
 */
class ForegroundStateHandler(private val application: TimerApplication) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isForeground: Boolean) {
        AppExitReporter(application).reportExit()
    }
}
