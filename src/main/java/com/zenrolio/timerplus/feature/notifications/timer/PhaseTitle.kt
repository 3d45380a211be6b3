package com.zenrolio.timerplus.feature.notifications.timer

import android.content.Context
import app.timer5.TimerModel
import app.timer5.TimerState
import app.timer6.Expired
import app.timer6.Round
import app.timer6.ScreenModel
import com.zenrolio.timerplus.R

/**
 * The notification header of a timer: its name alone for a single-phase timer, else the current
 * phase before the name ("Round 2/3, Tabata"). The lines of SharedHelpers.describePhase, which
 * stays out with its grab-bag.
 */
internal fun describePhase(timer: TimerModel, context: Context, currentPhase: ScreenModel): String {
    val timerName: String = timer.name
    if (!timer.warmUpLength.isPositive() && !timer.cooldownLength.isPositive() && timer.rounds <= 1) {
        return timerName
    }
    val phaseType = when {
        currentPhase.state == TimerState.PAUSED -> context.getString(R.string.timerplus_phase_paused)
        currentPhase is Round -> StringBuilder(context.getString(R.string.timerplus_phase_round)).append(" ")
            .append(currentPhase.round).append("/").append(timer.rounds).toString()
        currentPhase is Expired -> context.getString(R.string.timerplus_phase_finished)
        // Warm-up, rest and cool-down.
        else -> context.getString(R.string.timerplus_phase_idle)
    }
    return "$phaseType, $timerName"
}
