package app.model

import app.timer5.ColorLabel2

/**
 * What the full-screen timer shows beside its time: the name, the colour label and the round the
 * timer is in out of its rounds (round 0 outside the rounds).
 */
data class TimerInfo(
    val name: String,
    val colorLabel: ColorLabel2,
    val round: Int,
    val rounds: Int,
)
