/*
 * Schedules the user timer's alarm, then logs a remove event with the timer's attributes.
 */
package analytics.events

suspend fun TimerListViewModel.removeListItemTimer() {
    timerUseCases.timerAlarmHandler.scheduleTimerAlarm(userTimer)
    logger.logEvent("ListItemTimerRemove", timerToAttributes(userTimer))
}
