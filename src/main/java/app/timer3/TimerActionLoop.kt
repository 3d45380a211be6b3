/*
 * Drains the tick channel in send order, handing each action to one view model method, and returns
 * only after the channel closes.
 */
package app.timer3

internal suspend fun FullScreenTimerViewModel.processTimerActions() {
    // Suspends while the channel is empty and ends once it is closed and emptied.
    for (action in this.timerTicksChannel) {
        when (action) {
            is StartAction -> this@processTimerActions.startOrPauseTimer()
            is PauseAction -> this@processTimerActions.resetTimer()
            is ResetAction -> this@processTimerActions.stopTimer()
            is StopAction -> this@processTimerActions.restartTimer()
            is ChangeExtraTime -> this@processTimerActions.extendTimer(action.time)
        }
    }
}
