package app.application

import app.database.MultiActionLambda
import com.zenrolio.timerplus.app.TimerApplication

class AppExitReporter(
    private val application: TimerApplication
) {
    // Logs an "AppExit" event carrying the current stopwatch and all timers.
    suspend fun reportExit() {
        // Both reads complete before logging. If either throws, no event is logged.
        val stopwatch = application.getStopwatch.invoke()
        val timers = application.getAllTimers.invoke()
        application.logger.logEvent("AppExit", MultiActionLambda(12, timers, stopwatch))
    }
}
