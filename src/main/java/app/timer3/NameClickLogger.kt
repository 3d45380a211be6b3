package app.timer3

class NameClickLogger(private val fragment: TimerFullFragment) : suspend (Unit) -> Unit {
    /**
     * This only records the tap; NameClickHandler handles it afterward in the same chain.
     */
    override suspend fun invoke(unit: Unit) {
        val logger = fragment.logger
        // The event carries the timer's type; no timer model yet throws IllegalStateException.
        logger.logEvent("FullScreenTimerNameClick") {
            val timer = checkNotNull(fragment.viewModel.timerState.value)
            add(param("type", timer.type.toString()))
        }
    }
}
