/*
 * Warm-up screen model holding only the shared state, remaining time and progress, all printed by
 * toString.
 */
package app.timer6

import app.timer5.TimerState
import kotlin.time.Duration

internal data class WarmUp(
    override val state: TimerState,
    override val remainingTime: Duration,
    override val progress: Float
) : ScreenModel {

    override fun toString() =
        "WarmUp(state=${state}, remainingTime=${remainingTime}, progress=${progress})"
}
