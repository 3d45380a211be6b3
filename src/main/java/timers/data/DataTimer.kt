package timers.data

import kotlin.time.Duration

/**
 * A timer as the timer store keeps it: state, color label and type as their stored int values.
 */
data class DataTimer(
    val id: Int,
    val name: String,
    val elapsedTime: Duration,
    val lastStartTime: Long,
    val length: Duration,
    val state: Int,
    val colorLabel: Int,
    val extraLength: Duration,
    val warmUpLength: Duration,
    val cooldownLength: Duration,
    val restLength: Duration,
    val rounds: Int,
    val type: Int,
    val orderIndex: Int,
    val progressAlerts: DataProgressAlerts?,
    val alarmSettings: DataAlarmSettings?
)
