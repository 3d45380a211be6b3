/*
 * Turns the fragment's current view state into one action on the view model's tick channel.
 */
package app.timer3

internal fun emitStateEvent(owner: TimerFullFragment) {
    // Throws if the state reference holds null; trySend below never suspends, and an action the
    // channel cannot take is dropped.
    when (owner.viewStateMachine.stateRef.get()!!) {
        is MuteAction -> owner.viewModel.timerTicksChannel.trySend(StopAction)
        is NoneAction, is LoopAction, is UnmuteAction -> owner.viewModel.timerTicksChannel.trySend(PauseAction)
    }
}
