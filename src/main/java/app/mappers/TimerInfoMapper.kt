package app.mappers

import app.model.TimerInfo
import app.timer5.TimerModel
import app.timer6.Rest
import app.timer6.Round
import app.timer6.ScreenModel

/** The display info of [timer] while it is in this phase. */
fun ScreenModel.toTimerInfo(timer: TimerModel): TimerInfo = TimerInfo(
    name = timer.name,
    colorLabel = timer.colorLabel,
    round = when (this) {
        is Round -> round
        is Rest -> round
        else -> 0
    },
    rounds = timer.rounds,
)
