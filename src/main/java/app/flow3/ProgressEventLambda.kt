package app.flow3

import app.timer6.AlertEvent
import app.timer6.SegmentChange
import com.zenrolio.timerplus.R

/**
 * Sounds one progress event of a timer: the long beat when a new segment (round, rest, cooldown)
 * begins, a beat at the half and quarter marks, a tick for each of the last three seconds.
 */
class ProgressEventLambda(
    private val owner: TimerAlertController
) : suspend (Any) -> Unit {

    override suspend fun invoke(event: Any) {
        val player = owner.ringtonePlayer
        when (event) {
            is SegmentChange -> player.play(R.raw.alert_long_beat)
            AlertEvent.COUNTDOWN -> player.play(R.raw.alert_tick)
            is AlertEvent -> player.play(R.raw.alert_beat)
        }
    }
}
