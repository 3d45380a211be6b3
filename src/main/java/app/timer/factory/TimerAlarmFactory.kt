package app.timer.factory

import app.flow3.ProgressTracker
import app.support2.DispatcherProvider
import app.support2.TimeProvider
import app.timer5.TimerModel

/**
 * Builds the progress tracker that reads a timer's phase and remaining time from the clock.
 */
class TimerAlarmFactory(
    private val timeProvider: TimeProvider,
    private val dispatcherProvider: DispatcherProvider
) {
    fun progressTracker(model: TimerModel): ProgressTracker =
        ProgressTracker(dispatcherProvider, timeProvider, model)
}
