package app.flow3

import app.alarm.sound2.PlayRequest
import com.zenrolio.timerplus.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The vibration that goes with each alert sound: the pulses of the beat sounds, null for a sound
 * that has none (the countdown tick).
 */
class VibrationPatternFlow(
    private val upstream: Flow<PlayRequest>
) : Flow<LongArray?> {
    override suspend fun collect(collector: FlowCollector<LongArray?>) {
        upstream.collect { request ->
            collector.emit(
                when (request.ringtoneResId) {
                    R.raw.alert_beat -> TimerAlertController.BEAT_PATTERN
                    R.raw.alert_long_beat -> TimerAlertController.LONG_BEAT_PATTERN
                    else -> null
                }
            )
        }
    }
}
