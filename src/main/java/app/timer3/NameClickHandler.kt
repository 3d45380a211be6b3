package app.timer3

/**
 * A tap on the full-screen timer's name opens the timer's form to rename it, as a tap on a row's
 * name does in the list. NameClickLogger has recorded the tap before it in the same chain.
 */
class NameClickHandler(private val fragment: TimerFullFragment) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        fragment.openRenameTimerScreen()
    }
}
