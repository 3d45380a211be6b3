package app.timer3

class NameClickLogger(private val fragment: TimerFullFragment) : suspend (Unit) -> Unit {
    /**
     * This only records the tap; NameClickHandler handles it afterward in the same chain.
     */
    override suspend fun invoke(unit: Unit) {
        val logger = fragment.logger
        logger.logEvent("FullScreenTimerNameClick", TimerFullLambda(fragment, 2))
    }
}
