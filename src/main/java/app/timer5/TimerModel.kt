/*
 * Describes one timer as an immutable value. Every change goes through copy(), and each helper
 * returns the same instance when nothing would change. So an unchanged result can be detected with
 * a reference check. Run state is kept as elapsed time plus the time of the last start.
 */
package app.timer5

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class TimerModel(
    val id: Int,
    val name: String,
    val elapsedTime: Duration,
    val lastStartTime: Long,
    val length: Duration,
    val state: TimerState,
    val colorLabel: ColorLabel2,
    val extraLength: Duration,
    val warmUpLength: Duration,
    val cooldownLength: Duration,
    val restLength: Duration,
    val rounds: Int,
    val type: TimerType,
    val orderIndex: Int,
    val progressAlerts: ProgressAlertsModel,
    val alarmSettings: AlarmSettingModel?,
    /** Whether the timer is shown; the row menu's show item asks for the opposite. */
    val visible: Boolean = true,
) {

    /** 1 when the timer has alarm settings of its own, 0 when it rings with the app's defaults. */
    val alarm: Int get() = if (alarmSettings != null) 1 else 0

    /**
     * Starting a timer that is already running keeps its first start time. From any other state,
     * elapsedTime is kept and only the start time and state change.
     */
    fun start(newStartTime: Long): TimerModel {
        if (this.state == TimerState.RUNNING) {
            return this
        }
        return copy(lastStartTime = newStartTime, state = TimerState.RUNNING)
    }

    /**
     * Stopping resets elapsed time, start time and extra length to zero but keeps length, so the
     * timer can run again at full length.
     */
    fun stop(): TimerModel {
        if (state == TimerState.STOPPED) {
            return this
        }
        return copy(
            elapsedTime = Duration.ZERO,
            lastStartTime = 0,
            state = TimerState.STOPPED,
            extraLength = Duration.ZERO
        )
    }

    fun withAlarmSettings(alarmSettings: AlarmSettingModel?): TimerModel {
        // Uses the data-class equality of AlarmSettingModel, so an equal but separate instance
        // still returns this.
        if (this.alarmSettings == alarmSettings) {
            return this
        }
        return copy(alarmSettings = alarmSettings)
    }

    fun withExtraLength(newExtraLength: Duration): TimerModel {
        if (this.extraLength == newExtraLength) {
            return this
        }
        return copy(extraLength = newExtraLength)
    }

    fun withLength(newLength: Duration): TimerModel {
        if (this.length == newLength) {
            return this
        }
        return copy(length = newLength)
    }

    companion object {
        // 99:59:59
        val maxLength: Duration = (99.toDuration(
            DurationUnit.HOURS
        )
        + 59.toDuration(
            DurationUnit.MINUTES
        )
        + 59.toDuration(
            DurationUnit.SECONDS
        ))

        /**
         * It has one round and no alarm settings of its own, so alarm reads 0.
         */
        val defaultTimer = TimerModel(
            id = 0,
            name = "",
            elapsedTime = Duration.ZERO,
            lastStartTime = 0,
            length = Duration.ZERO,
            state = TimerState.STOPPED,
            colorLabel = ColorLabel2.EMPTY,
            extraLength = Duration.ZERO,
            warmUpLength = Duration.ZERO,
            cooldownLength = Duration.ZERO,
            restLength = Duration.ZERO,
            rounds = 1,
            type = TimerType.SIMPLE,
            orderIndex = 0,
            progressAlerts = ProgressAlertsModel.defaultAlerts,
            alarmSettings = null
        )
    }
}
