package app.timer3

/**
 * What the full-screen timer's buttons stand for in the phase's state: stopped, running (play),
 * paused, or expired (resume with extra time).
 */
sealed class IdleButtonState {
    object Stop : IdleButtonState()
    object Play : IdleButtonState()
    object Pause : IdleButtonState()
    object Resume : IdleButtonState()
}
