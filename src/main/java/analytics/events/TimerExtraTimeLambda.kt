/*
 * Adds extra time to the view model's timer through the restart use case, saves the timer it
 * returns, then logs an event carrying that timer's id.
 */
package analytics.events

import kotlin.time.Duration

class TimerExtraTimeLambda(private val viewModel: TimerListViewModel, private val extraTime: Duration) {
    suspend operator fun invoke() {
        val updatedTimer = viewModel.useCases.changeTimerExtraTime.restartTimerAlarm(viewModel.model, extraTime)
        viewModel.useCases.updateTimerUseCase.saveTimer(updatedTimer)
        val event = timerToAttributes(updatedTimer)
        viewModel.logger.logEvent("ListItemTimerExtraTime", event)
    }
}
