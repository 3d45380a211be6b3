/*
 * Forwards each picked duration to the list item's addExtraTime through a bound method reference.
 */
package app.timer.ui

import analytics.events.TimerListViewModel
import kotlin.time.Duration

class AddExtraTimeListener(
        private val item: TimerListViewModel,
) : OnTimeClickListener {

    override fun onTimePicked(time: Duration) {
        item::addExtraTime.invoke(time)
    }
}
