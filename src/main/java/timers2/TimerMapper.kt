/*
 * Converts timers between their stored form and the DataTimer model used elsewhere. The stored
 * form is one state row plus optional laps and settings rows. toDataTimer turns stored millisecond
 * and second counts into Durations. toDatabaseTimer reverses this but cuts values to whole units,
 * so the two are exact inverses only for durations that are already whole in those units. A
 * missing child row becomes null, and null alerts or alarm settings produce no child row.
 */
package timers2

import app.timer.entity.TimerEntity
import app.timer.entity.TimerLaps
import app.timer.entity.TimerSettings
import app.timer.entity.TimerState
import kotlin.time.DurationUnit.MILLISECONDS
import kotlin.time.DurationUnit.SECONDS
import kotlin.time.toDuration
import timers.AlarmSettingsMapper
import timers.ProgressAlertsMapper
import timers.data.DataAlarmSettings
import timers.data.DataProgressAlerts
import timers.data.DataTimer

class TimerMapper(
    private val progressAlertsMapper: ProgressAlertsMapper,
    private val alarmSettingsMapper: AlarmSettingsMapper
) {
    /**
     * Stored times are milliseconds and become Durations; lastStartTime is copied as-is, not
     * converted.
     */
    fun toDataTimer(databaseTimer: TimerEntity): DataTimer {
        // Every scalar field comes from the state row; laps and settings are separate optional
        // rows on the same entity.
        val timer = databaseTimer.state
        return DataTimer(
            id = timer.id,
            name = timer.name,
            elapsedTime = timer.elapsedTime.toDuration(MILLISECONDS),
            lastStartTime = timer.lastStartTime,
            length = timer.length.toDuration(MILLISECONDS),
            state = timer.state,
            colorLabel = timer.colorLabel,
            extraLength = timer.extraLength.toDuration(MILLISECONDS),
            warmUpLength = timer.warmUpLength.toDuration(MILLISECONDS),
            cooldownLength = timer.cooldownLength.toDuration(MILLISECONDS),
            restLength = timer.restLength.toDuration(MILLISECONDS),
            rounds = timer.rounds,
            type = timer.simple,
            orderIndex = timer.orderIndex,
            progressAlerts = databaseTimer.laps?.let {
                // Arguments are positional, so their order must follow the DataProgressAlerts
                // constructor; a missing laps row yields null progress alerts rather than
                // defaults.
                DataProgressAlerts(it.rounds, it.half, it.quarters, it.lastSeconds)
            },
            alarmSettings = databaseTimer.settings?.let {
                DataAlarmSettings(
                    it.sound,
                    it.vibration,
                    // The alarm duration is stored in whole seconds.
                    it.duration.toDuration(SECONDS),
                    it.loop,
                    it.crescendo,
                    it.alarmUri,
                    it.alarmName
                )
            }
        )
    }

    /**
     * inWholeMilliseconds rounds toward zero, so a 2.0009 ms length is stored as 2 and
     * sub-millisecond parts do not survive a round trip.
     */
    fun toDatabaseTimer(dataTimer: DataTimer): TimerEntity {
        val timer = TimerState(
            id = dataTimer.id,
            name = dataTimer.name,
            elapsedTime = dataTimer.elapsedTime.inWholeMilliseconds,
            lastStartTime = dataTimer.lastStartTime,
            length = dataTimer.length.inWholeMilliseconds,
            state = dataTimer.state,
            colorLabel = dataTimer.colorLabel,
            extraLength = dataTimer.extraLength.inWholeMilliseconds,
            warmUpLength = dataTimer.warmUpLength.inWholeMilliseconds,
            cooldownLength = dataTimer.cooldownLength.inWholeMilliseconds,
            restLength = dataTimer.restLength.inWholeMilliseconds,
            rounds = dataTimer.rounds,
            simple = dataTimer.type,
            orderIndex = dataTimer.orderIndex
        )

        return TimerEntity(
            state = timer,
            laps = dataTimer.progressAlerts?.let {
                // The child row is built with the timer's own id as its first field, tying it to
                // that timer; null progress alerts produce no laps row.
                TimerLaps(dataTimer.id, it.roundsEnabled, it.halfEnabled, it.quartersEnabled, it.lastSecondsEnabled)
            },
            settings = dataTimer.alarmSettings?.let {
                // The alarm duration is cut toward zero to whole seconds, e.g. 2.7 s is stored as
                // 2, which toDataTimer reads back as 2 s.
                TimerSettings(
                    dataTimer.id,
                    it.soundEnabled,
                    it.vibrationEnabled,
                    it.alarmDuration.toLong(SECONDS),
                    it.loopEnabled,
                    it.crescendoEnabled,
                    it.alarmUri,
                    it.alarmName
                )
            }
        )
    }
}
