package app.timer.ui

import kotlin.time.Duration

/**
 * Told the picker's whole time whenever one of its units changes.
 */
fun interface OnTimeChangeListener {
    fun onTimeChanged(time: Duration)
}
