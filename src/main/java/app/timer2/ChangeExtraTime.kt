/*
 * Command carrying a duration of extra time for the shown timer.
 */
package app.timer2

import kotlin.time.Duration

data class ChangeExtraTime(val time: Duration) : TimerEvent
