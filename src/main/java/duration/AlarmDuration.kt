package duration

import kotlin.time.Duration

/**
 * One alarm-duration choice of the alarm sound screen: the duration and its label (OptionsProvider
 * builds the ten choices; the third value is never set there).
 */
data class AlarmDuration(val duration: Duration, val label: String, val extra: Any?)
