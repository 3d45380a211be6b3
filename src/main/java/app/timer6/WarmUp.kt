package app.timer6

import app.timer5.TimerState
import app.time.c_2

/**
 * toString keeps the data-class format: state, remainingTime, progress.
 */
internal data class WarmUp(
    override val state: TimerState,
    override val remainingTime: c_2,
    override val progress: Float
) : ScreenModel {

    override fun toString() =
        "WarmUp(state=${state}, remainingTime=${remainingTime}, progress=${progress})"
}
