/*
 * Maps a screen model's app.timer5 state onto the local TimerState used for display, and checks
 * that local state for expiry.
 */
package analytics.events

import app.timer6.Expired
import app.timer6.ScreenModel

fun TimerState.isExpired() = this == TimerState.EXPIRED

/**
 * True for both expired variants, whereas isExpired is true only for plain EXPIRED.
 */
fun TimerState.isExpiredOrEnded() =
    this == TimerState.EXPIRED || this == TimerState.EXPIRED_WITH_INTERVALS

fun ScreenModel.toDisplayState() = when (state) {
    app.timer5.TimerState.RUNNING ->
        TimerState.RUNNING
    app.timer5.TimerState.PAUSED ->
        TimerState.PAUSED
    app.timer5.TimerState.STOPPED ->
        TimerState.STOPPED
    app.timer5.TimerState.EXPIRED -> when {
        // An expired model becomes EXPIRED_WITH_INTERVALS only when it is an Expired that has
        // rounds.
        this is Expired && hasRounds ->
            TimerState.EXPIRED_WITH_INTERVALS
        else ->
            TimerState.EXPIRED
    }
}
