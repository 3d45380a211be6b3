package app.timer.ui

import kotlin.time.Duration

/**
 * Told the amount of a time preset the user tapped (a row's extra time).
 */
fun interface OnTimeClickListener {
    fun onTimePicked(time: Duration)
}
