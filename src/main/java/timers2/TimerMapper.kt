package timers2

import app.timer4.entity.TimerEntity
import app.timer4.entity.TimerLaps
import app.timer4.entity.TimerSettings
import app.timer4.entity.TimerState
import kotlin.time.DurationUnit.MILLISECONDS
import kotlin.time.DurationUnit.SECONDS
import kotlin.time.toDuration
import timers.data.DataAlarmSettings
import timers.data.DataProgressAlerts
import timers.data.DataTimer

class TimerMapper(
    private val progressAlertsMapper: ProgressAlertsMapper,
    private val alarmSettingsMapper: AlarmSettingsMapper
) {
    /**
     * Stored times are milliseconds and become Durations; startTime is copied as-is, not
     * converted.
     */
    fun toDataTimer(databaseTimer: TimerEntity): DataTimer {
        val timer = databaseTimer.state
        return DataTimer(
            id = timer.id,
            name = timer.name,
            elapsedTime = timer.elapsedTime.toDuration(MILLISECONDS),
            startTime = timer.startTime,
            lastStartTime = timer.lastStartTime.toDuration(MILLISECONDS),
            lapCount = timer.lapCount,
            lapLimit = timer.lapLimit,
            duration = timer.duration.toDuration(MILLISECONDS),
            delay = timer.delay.toDuration(MILLISECONDS),
            remainingTime = timer.remainingTime.toDuration(MILLISECONDS),
            totalTime = timer.totalTime.toDuration(MILLISECONDS),
            cycles = timer.cycles,
            sortOrder = timer.sortOrder,
            priority = timer.priority,
            progressAlerts = databaseTimer.laps?.let {
                // Runs only when a laps row exists; otherwise progressAlerts is null, and likewise
                // for settings below.
                DataProgressAlerts(it.atQuarter, it.atHalf, it.atThreeQuarters, it.nearEnd)
            },
            alarmSettings = databaseTimer.settings?.let {
                DataAlarmSettings(
                    it.soundEnabled,
                    it.vibrationEnabled,
                    // The alarm duration is stored in whole seconds.
                    it.alarmDuration.toDuration(SECONDS),
                    it.repeatAlarm,
                    it.showNotification,
                    it.soundName,
                    it.soundUri
                )
            }
        )
    }

    /**
     * inWholeMilliseconds drops any sub-millisecond part, so 1.7 ms is stored as 1 and a round
     * trip does not restore it.
     */
    fun toDatabaseTimer(dataTimer: DataTimer): TimerEntity {
        val timer = TimerState(
            id = dataTimer.id,
            name = dataTimer.name,
            elapsedTime = dataTimer.elapsedTime.inWholeMilliseconds,
            startTime = dataTimer.startTime,
            lastStartTime = dataTimer.lastStartTime.inWholeMilliseconds,
            lapCount = dataTimer.lapCount,
            lapLimit = dataTimer.lapLimit,
            duration = dataTimer.duration.inWholeMilliseconds,
            delay = dataTimer.delay.inWholeMilliseconds,
            remainingTime = dataTimer.remainingTime.inWholeMilliseconds,
            totalTime = dataTimer.totalTime.inWholeMilliseconds,
            cycles = dataTimer.cycles,
            sortOrder = dataTimer.sortOrder,
            priority = dataTimer.priority
        )

        return TimerEntity(
            state = timer,
            laps = dataTimer.progressAlerts?.let {
                // Arguments are positional and keyed by the timer id; their order has to follow
                // TimerLaps's parameters, not DataProgressAlerts's.
                TimerLaps(dataTimer.id, it.nearEnd, it.atQuarter, it.atThreeQuarters, it.atHalf)
            },
            settings = dataTimer.alarmSettings?.let {
                TimerSettings(
                    dataTimer.id,
                    it.soundEnabled,
                    it.vibrationEnabled,
                    it.alarmDuration.toLong(SECONDS),
                    it.repeatAlarm,
                    it.showNotification,
                    it.soundName,
                    it.soundUri
                )
            }
        )
    }
}
