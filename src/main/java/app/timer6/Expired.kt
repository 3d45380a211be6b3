/*
 * Expired screen model with the shared state, remaining time and progress plus a hasRounds flag,
 * and toString lists all four fields.
 */
package app.timer6

import app.timer5.TimerState
import kotlin.time.Duration

internal data class Expired(
    override val state: TimerState,
    override val remainingTime: Duration,
    override val progress: Float,
    val hasRounds: Boolean
) : ScreenModel {

    override fun toString() =
        "Expired(state=${state}, remainingTime=${remainingTime}, progress=${progress}, hasRounds=${hasRounds})"
}
