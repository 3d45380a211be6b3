package ui

import app.timer5.TimerModel

/**
 * Maps a stored timer to the segments model its row's progress bar lays out (milliseconds).
 */
object TimerItemMapper {
    fun map(model: TimerModel) = widgets.TimerModel(
        roundDuration = model.length.inWholeMilliseconds,
        restDuration = model.restLength.inWholeMilliseconds,
        warmUpDuration = model.warmUpLength.inWholeMilliseconds,
        coolDownDuration = model.cooldownLength.inWholeMilliseconds,
        rounds = model.rounds,
    )
}
