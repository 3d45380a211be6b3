package app.timer.entity

/**
 * One row of `timer`. Times are milliseconds; state, color label and simple keep their SQL
 * integer values.
 */
data class TimerState(
    val id: Int,
    val name: String,
    val elapsedTime: Long,
    val lastStartTime: Long,
    val length: Long,
    val state: Int,
    val colorLabel: Int,
    val extraLength: Long,
    val warmUpLength: Long,
    val cooldownLength: Long,
    val restLength: Long,
    val rounds: Int,
    val simple: Int,
    val orderIndex: Int,
)
