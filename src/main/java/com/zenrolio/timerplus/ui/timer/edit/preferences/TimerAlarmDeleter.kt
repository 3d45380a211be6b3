/*
 * Runs one of two actions for a timer id fixed at construction: adding event parameters to an
 * EventBuilder, or deleting the timer's timer_alarm_settings rows through an SQLiteConnection. An
 * argument of the wrong type throws ClassCastException.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences

import app.analytics.EventBuilder
import androidx.sqlite.SQLiteConnection

class TimerAlarmDeleter(
    private val timerId: Int,
    private val kind: Int,
) : (Any) -> Any {

    // Kind 0 fills event parameters, any other kind deletes the timer's alarm settings.
    override fun invoke(argument: Any): Any =
        when (kind) {
            0 -> TimerPreferencesFragment.addTimerEventParams(timerId, argument as EventBuilder)

            else -> {
                val connection = argument as SQLiteConnection
                val statement = connection.prepare("DELETE FROM timer_alarm_settings WHERE timer_id = ?")
                // The finally block closes the statement even if binding or stepping throws.
                try {
                    statement.bindLong(1, timerId.toLong())
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
        }
}
