package app.application

import app.stopwatch.domain.StopwatchState2
import com.zenrolio.timerplus.app.TimerApplication

class AppExitReporter(
    private val application: TimerApplication
) {
    // Logs an "AppExit" event carrying the current stopwatch and all timers.
    suspend fun reportExit() {
        // Both reads complete before logging. If either throws, no event is logged.
        val stopwatch = application.eventLogger.observeLaps()
        val timers = application.uiController.loadTimers()
        application.settings.logEvent("AppExit") {
            // The count is sent as text; for example, three timers gives "3".
            add(param("Timers", timers.size.toString()))
            // True for any state except STOPPED, including a paused stopwatch.
            add(param("StopwatchStarted", stopwatch.state != StopwatchState2.STOPPED))
        }
    }
}
