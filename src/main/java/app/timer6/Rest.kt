/*
 * Rest screen model carrying the shared timer fields plus a round number, and toString prints all
 * four values.
 */
package app.timer6

import app.timer5.TimerState
import kotlin.time.Duration

internal data class Rest(
    override val state: TimerState,
    override val remainingTime: Duration,
    override val progress: Float,
    val round: Int
) : ScreenModel {

    override fun toString() =
        "Rest(state=${state}, remainingTime=${remainingTime}, progress=${progress}, round=${round})"
}
