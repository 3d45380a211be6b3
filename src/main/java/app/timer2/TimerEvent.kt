package app.timer2

/**
 * The expired-timers screen's commands, consumed in send order by TimerViewModel's command loop.
 */
sealed interface TimerEvent

/** Restarts the timer now shown. */
object RestartTimerEvent : TimerEvent

/** Stops the timer now shown. */
object StopTimerEvent : TimerEvent
