/*
 * Feeds one StateEvent to the fragment's view state machine, then runs the machine's transition
 * listeners, followed by exit and enter listeners.
 */
package app.timer3

private class ViewStateEventHandler(
    val event: StateEvent,
    val fragment: TimerFullFragment,
) {
    fun invokeSuspend() {
        val currentEvent = event
        val machine = fragment.viewStateMachine
        // Reading, computing and storing the state happen under one lock, so two events cannot
        // both start from the same old state. Listeners run after the lock is released.
        val transition = synchronized(machine) {
            val fromState = machine.a.get()
            val result = machine.b(fromState, currentEvent)
            if (result is a9.a_2.e_2.b_2) {
                machine.a.set(result.c)
            }
            result
        }
        for (listener in machine.b.c) {
            listener.invoke(transition)
        }
        // Only a b_2 result changes state: exit listeners of its a run before enter listeners of
        // its c.
        if (transition is a9.a_2.e_2.b_2) {
            val fromState = transition.a
            for (exitListener in machine.a(fromState).b) {
                exitListener.invoke(fromState, currentEvent)
            }
            val toState = transition.c
            for (enterListener in machine.a(toState).a) {
                enterListener.invoke(toState, currentEvent)
            }
        }
    }
}
