package timers

import app.timer5.AlarmSettings
import app.timer5.ProgressAlerts
import app.timer5.TimeColorParseHelper
import app.timer5.TimerModel
import app.timer5.TimerState
import app.timer5.TimerType
import timers.data.DataAlarmSettings
import timers.data.DataProgressAlerts
import timers.data.DataTimer

/**
 * Converts timers between the domain model and the stored data shape, field by field, with nested
 * alert and alarm objects copied inline.
 */
class TimerMapper(
    private val progressAlertsMapper: ProgressAlertsMapper,
    private val alarmSettingsMapper: AlarmSettingsMapper
) {
    /**
     * State, colorLabel and type are stored as their value property. Progress alerts are always
     * written. A null alarmSettings stays null, so "no alarm" survives the round trip.
     */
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
                roundsEnabled = domainTimer.progressAlerts.roundsEnabled,
                halfEnabled = domainTimer.progressAlerts.halfEnabled,
                quartersEnabled = domainTimer.progressAlerts.quartersEnabled,
                lastSecondsEnabled = domainTimer.progressAlerts.lastSecondsEnabled
            ),
            alarmSettings = domainTimer.alarmSettings?.let { alarm ->
                DataAlarmSettings(
                    soundEnabled = alarm.soundEnabled,
                    vibrationEnabled = alarm.vibrationEnabled,
                    alarmDuration = alarm.alarmDuration,
                    loopEnabled = alarm.loopEnabled,
                    crescendoEnabled = alarm.crescendoEnabled,
                    alarmUri = alarm.alarmUri,
                    alarmName = alarm.alarmName
                )
            }
        )
    }

    /**
     * This reverses toDataTimer. State, color label and type are looked up from the stored values
     * with findByValue. Stored progress alerts may be null and then become ProgressAlerts.default,
     * so a timer saved again carries explicit alerts. Null alarm settings stay null.
     */
    fun toDomainTimer(dataTimer: DataTimer): TimerModel {
        return TimerModel(
            id = dataTimer.id,
            name = dataTimer.name,
            elapsedTime = dataTimer.elapsedTime,
            lastStartTime = dataTimer.lastStartTime,
            length = dataTimer.length,
            state = TimerState.findByValue(dataTimer.state),
            colorLabel = TimeColorParseHelper.findByValue(dataTimer.colorLabel),
            extraLength = dataTimer.extraLength,
            warmUpLength = dataTimer.warmUpLength,
            cooldownLength = dataTimer.cooldownLength,
            restLength = dataTimer.restLength,
            rounds = dataTimer.rounds,
            type = TimerType.findByValue(dataTimer.type),
            orderIndex = dataTimer.orderIndex,
            progressAlerts = dataTimer.progressAlerts?.let { alerts ->
                ProgressAlerts(
                    roundsEnabled = alerts.roundsEnabled,
                    halfEnabled = alerts.halfEnabled,
                    quartersEnabled = alerts.quartersEnabled,
                    lastSecondsEnabled = alerts.lastSecondsEnabled
                )
            } ?: ProgressAlerts.default,
            alarmSettings = dataTimer.alarmSettings?.let { alarm ->
                AlarmSettings(
                    soundEnabled = alarm.soundEnabled,
                    vibrationEnabled = alarm.vibrationEnabled,
                    alarmDuration = alarm.alarmDuration,
                    loopEnabled = alarm.loopEnabled,
                    crescendoEnabled = alarm.crescendoEnabled,
                    alarmUri = alarm.alarmUri,
                    alarmName = alarm.alarmName
                )
            }
        )
    }
}
