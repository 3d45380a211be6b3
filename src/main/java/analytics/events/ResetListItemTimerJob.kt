package analytics.events

/**
 * Resets the user timer.
 */
suspend fun TimerListViewModel.resetListItemTimer() {
    // Persists and schedules userTimer; unlike the sibling jobs, it logs no event.
    timerUseCases.timerUpdater.persistAndSchedule(userTimer)
}
