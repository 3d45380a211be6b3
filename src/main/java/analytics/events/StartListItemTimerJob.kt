package analytics.events

import app.timer6.ScreenModel

/**
 * Updates the state of the timer and logs the matching event.
 */
suspend fun TimerListViewModel.updateStartResumePauseState() {
    timerUseCases.stateHandler.updateTimerState(userTimer)
    // Event name comes from userTimer.state read after the update; any other state logs as a
    // pause.
    logger.logEvent(
        when (userTimer.state) {
            ScreenModel.State.STOPPED -> "ListItemTimerStart"
            ScreenModel.State.PAUSED -> "ListItemTimerResume"
            else -> "ListItemTimerPause"
        },
        timerToAttributes(userTimer)
    )
}
