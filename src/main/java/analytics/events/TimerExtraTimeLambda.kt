package analytics.events

import app.timer2.TimerEventLogger

class TimerExtraTimeLambda(private val viewModel: TimerListViewModel, private val extraTime: Long) {
    /**
     * The event is logged only after the updated timer is saved without throwing.
     */
    suspend operator fun invoke() {
        val updatedTimer = viewModel.useCases.changeTimerExtraTime(viewModel.model, extraTime)
        viewModel.useCases.updateTimerUseCase(updatedTimer)
        val event = TimerEventLogger(updatedTimer, extraTime)
        viewModel.logger.logEvent("ListItemTimerExtraTime", event)
    }
}
