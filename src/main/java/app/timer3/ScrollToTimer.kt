package app.timer3

import app.timer5.TimerModel
import app.timerlist.TimerListFragment

// Scrolls the timer list to the entry with the given id, if it is present.
class ScrollToTimer(
    private val fragment: TimerListFragment,
    private val timerId: Int,
) : (List<TimerModel>) -> Unit {
    override fun invoke(timers: List<TimerModel>) {
        // indexOfFirst gives -1 when no timer has this id; the list then stays put.
        val position = timers.indexOfFirst { it.id == timerId }
        if (position != -1) {
            fragment.binding.recyclerView.smoothScrollToPosition(position)
        }
    }
}
