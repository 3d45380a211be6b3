package widgets

/**
 * What TimerProgressBar needs to lay out its segments. Durations are in milliseconds; a zero
 * warm-up, rest or cool-down adds no segment of that kind.
 */
data class TimerModel(
    val roundDuration: Long,
    val restDuration: Long,
    val warmUpDuration: Long,
    val coolDownDuration: Long,
    val rounds: Int,
)
