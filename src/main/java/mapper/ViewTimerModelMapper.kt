/*
 * Converts a timer between its domain model and its saved-state copy, in both directions and field
 * by field. Each Duration leaves as whole milliseconds and returns as a Duration of that many
 * milliseconds, so any fraction below a millisecond is lost: a 1.5 ms length saves as 1 and
 * restores as 1 ms. All other fields pass through unchanged. The progress alerts are always
 * rebuilt, while alarm settings stay null when the timer has none.
 */
package mapper

import app.timer5.AlarmSettingModel
import app.timer5.ProgressAlertsModel
import app.timer5.TimerModel
import com.zenrolio.timerplus.ui.base.entity.timer.ViewAlarmSettingModel
import com.zenrolio.timerplus.ui.base.entity.timer.ViewTimerModel
import com.zenrolio.timerplus.ui.base.entity.timer.ViewTimerProgressAlertsModel
import kotlin.time.Duration.Companion.milliseconds

/** The parcelable copy of a timer kept in saved state; durations as milliseconds. */
fun TimerModel.toViewTimerModel(): ViewTimerModel = ViewTimerModel(
    id = id,
    name = name,
    elapsedTime = elapsedTime.inWholeMilliseconds,
    lastStartTime = lastStartTime,
    length = length.inWholeMilliseconds,
    state = state,
    colorLabel = colorLabel,
    extraLength = extraLength.inWholeMilliseconds,
    warmUpLength = warmUpLength.inWholeMilliseconds,
    cooldownLength = cooldownLength.inWholeMilliseconds,
    restLength = restLength.inWholeMilliseconds,
    rounds = rounds,
    type = type,
    orderIndex = orderIndex,
    progressAlerts = ViewTimerProgressAlertsModel(
        progressAlerts.isRoundsEnabled,
        progressAlerts.isHalfEnabled,
        progressAlerts.isQuartersEnabled,
        progressAlerts.isLastSecondsEnabled
    ),
    alarmSettings = alarmSettings?.let {
        // The arguments are positional, so their order must match ViewAlarmSettingModel's
        // constructor; swapping either pair of adjacent booleans (sound and vibration, loop and
        // crescendo) would still compile but mix up the flags.
        ViewAlarmSettingModel(
            it.isSoundEnabled,
            it.isVibrationEnabled,
            it.alarmDuration.inWholeMilliseconds,
            it.isLoopEnabled,
            it.isCrescendoEnabled,
            it.alarmUri,
            it.alarmName
        )
    }
)

/** Back from the saved-state copy to the timer. */
fun ViewTimerModel.toTimerModel(): TimerModel = TimerModel(
    id = id,
    name = name,
    elapsedTime = elapsedTime.milliseconds,
    lastStartTime = lastStartTime,
    length = length.milliseconds,
    state = state,
    colorLabel = colorLabel,
    extraLength = extraLength.milliseconds,
    warmUpLength = warmUpLength.milliseconds,
    cooldownLength = cooldownLength.milliseconds,
    restLength = restLength.milliseconds,
    rounds = rounds,
    type = type,
    orderIndex = orderIndex,
    progressAlerts = ProgressAlertsModel(
        progressAlerts.isRoundsEnabled,
        progressAlerts.isHalfEnabled,
        progressAlerts.isQuartersEnabled,
        progressAlerts.isLastSecondsEnabled
    ),
    alarmSettings = alarmSettings?.let {
        // Uses the same argument order as above, so a round trip puts each alarm flag back into
        // its own field.
        AlarmSettingModel(
            it.isSoundEnabled,
            it.isVibrationEnabled,
            it.alarmDuration.milliseconds,
            it.isLoopEnabled,
            it.isCrescendoEnabled,
            it.alarmUri,
            it.alarmName
        )
    }
)
