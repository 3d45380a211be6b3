/*
 * Carries a new extra-time duration as a command for the timer.
 */
package app.timer3

import kotlin.time.Duration

internal data class ChangeExtraTime(val time : Duration) : TimerCommand
