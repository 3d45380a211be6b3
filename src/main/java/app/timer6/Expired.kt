package app.timer6

import app.timer5.TimerState
import app.time.c_2

/**
 * hasRounds is the only field beyond state, remaining time and progress.
 */
internal data class Expired(
    override val state: TimerState,
    override val remainingTime: c_2,
    override val progress: Float,
    val hasRounds: Boolean
) : ScreenModel {

    override fun toString() =
        "Expired(state=${state}, remainingTime=${remainingTime}, progress=${progress}, hasRounds=${hasRounds})"
}
