package app.support2

import app.timer5.TimerType

/**
 * Text resources the timer use cases read.
 */
interface StringsSource {
    /** The suggested names for a new timer of [type]. */
    fun presetTimerNames(type: TimerType): List<String>
}
