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
            app.timer5.TimerState.STOPPED -> "ListItemTimerStart"
            app.timer5.TimerState.PAUSED -> "ListItemTimerResume"
            else -> "ListItemTimerPause"
        },
        timerToAttributes(userTimer)
    )
}
