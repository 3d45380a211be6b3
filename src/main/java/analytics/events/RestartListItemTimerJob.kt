package analytics.events

/**
 * Starts the user timer, then logs a restart event with the timer's attributes.
 */
suspend fun TimerListViewModel.restartListItemTimer() {
    timerUseCases.startUseCase.startTimer(userTimer)
    logger.logEvent("ListItemTimerRestart", timerToAttributes(userTimer))
}
