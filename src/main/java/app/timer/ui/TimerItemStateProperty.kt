package app.timer.ui

import com.zenrolio.timerplus.ui.timer.list.widget.TimerItemView

/**
 * A mutable property that corresponds to the [TimerItemView.state] property.
 */
private inline val TimerItemView.stateProperty get() = this::state
