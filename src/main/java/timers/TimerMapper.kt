/*
 * Converts timers between the domain TimerModel and the stored DataTimer, field by field in each
 * direction. State, colour label and type are stored as value codes and looked up again with
 * findByValue. Progress alerts and alarm settings are nested objects rebuilt by hand, with their
 * flags losing or regaining the is prefix. toTimerModels applies the reading direction to a whole
 * list.
 */
package timers

import app.timer5.AlarmSettingModel
import app.timer5.ColorLabel2
import app.timer5.ProgressAlertsModel
import app.timer5.TimerModel
import app.timer5.TimerState
import app.timer5.TimerType
import app.timer5.findByValue
import timers.data.DataAlarmSettings
import timers.data.DataProgressAlerts
import timers.data.DataTimer

/**
 * Keeps no mutable state; each call builds new result objects from its argument.
 */
class TimerMapper(
    private val progressAlertsMapper: ProgressAlertsMapper,
    private val alarmSettingsMapper: AlarmSettingsMapper
) {
    fun toDataTimer(domainTimer: TimerModel): DataTimer {
        return DataTimer(
            id = domainTimer.id,
            name = domainTimer.name,
            elapsedTime = domainTimer.elapsedTime,
            lastStartTime = domainTimer.lastStartTime,
            length = domainTimer.length,
            state = domainTimer.state.value,
            colorLabel = domainTimer.colorLabel.value,
            extraLength = domainTimer.extraLength,
            warmUpLength = domainTimer.warmUpLength,
            cooldownLength = domainTimer.cooldownLength,
            restLength = domainTimer.restLength,
            rounds = domainTimer.rounds,
            type = domainTimer.type.value,
            orderIndex = domainTimer.orderIndex,
            progressAlerts = DataProgressAlerts(
                roundsEnabled = domainTimer.progressAlerts.isRoundsEnabled,
                halfEnabled = domainTimer.progressAlerts.isHalfEnabled,
                quartersEnabled = domainTimer.progressAlerts.isQuartersEnabled,
                lastSecondsEnabled = domainTimer.progressAlerts.isLastSecondsEnabled
            ),
            alarmSettings = domainTimer.alarmSettings?.let { alarm ->
                DataAlarmSettings(
                    soundEnabled = alarm.isSoundEnabled,
                    vibrationEnabled = alarm.isVibrationEnabled,
                    alarmDuration = alarm.alarmDuration,
                    loopEnabled = alarm.isLoopEnabled,
                    crescendoEnabled = alarm.isCrescendoEnabled,
                    alarmUri = alarm.alarmUri,
                    alarmName = alarm.alarmName
                )
            }
        )
    }

    /**
     * This reverses toDataTimer. State, color label and type are looked up from the stored values
     * with findByValue. Stored progress alerts may be null and then become ProgressAlertsModel.defaultAlerts,
     * so a timer saved again carries explicit alerts. Null alarm settings stay null.
     */
    fun toDomainTimer(dataTimer: DataTimer): TimerModel {
        // Numeric fields such as elapsedTime, lastStartTime, the lengths, rounds and orderIndex
        // are copied unchanged both ways, so both models use the same units.
        return TimerModel(
            id = dataTimer.id,
            name = dataTimer.name,
            elapsedTime = dataTimer.elapsedTime,
            lastStartTime = dataTimer.lastStartTime,
            length = dataTimer.length,
            state = TimerState.findByValue(dataTimer.state),
            colorLabel = ColorLabel2.findByValue(dataTimer.colorLabel),
            extraLength = dataTimer.extraLength,
            warmUpLength = dataTimer.warmUpLength,
            cooldownLength = dataTimer.cooldownLength,
            restLength = dataTimer.restLength,
            rounds = dataTimer.rounds,
            type = TimerType.findByValue(dataTimer.type),
            orderIndex = dataTimer.orderIndex,
            progressAlerts = dataTimer.progressAlerts?.let { alerts ->
                ProgressAlertsModel(
                    isRoundsEnabled = alerts.roundsEnabled,
                    isHalfEnabled = alerts.halfEnabled,
                    isQuartersEnabled = alerts.quartersEnabled,
                    isLastSecondsEnabled = alerts.lastSecondsEnabled
                )
            } ?: ProgressAlertsModel.defaultAlerts,
            alarmSettings = dataTimer.alarmSettings?.let { alarm ->
                AlarmSettingModel(
                    isSoundEnabled = alarm.soundEnabled,
                    isVibrationEnabled = alarm.vibrationEnabled,
                    alarmDuration = alarm.alarmDuration,
                    isLoopEnabled = alarm.loopEnabled,
                    isCrescendoEnabled = alarm.crescendoEnabled,
                    alarmUri = alarm.alarmUri,
                    alarmName = alarm.alarmName
                )
            }
        )
    }

    /**
     * Keeps the list's order and size; an empty list maps to an empty list.
     */
    fun toTimerModels(dataTimers: List<DataTimer>): List<TimerModel> = dataTimers.map(::toDomainTimer)
}
