package app.timer6

import app.timer5.TimerState
import kotlin.time.Duration

/**
 * The phase a timer is in (warm-up, round, rest, cooldown or expired), with the time left in it
 * and its progress from 0 to 1.
 */
sealed interface ScreenModel {
    val state: TimerState
    val remainingTime: Duration
    val progress: Float
}
