/*
 * Maps a selector to a one-argument function. Most branches ignore the property they receive and
 * return a fixed preference key, so the key never follows the property's name. Other branches run
 * a SQLite statement, or accept a builder or activity and do nothing. The cast in each branch
 * still checks the argument's type.
 */
package app.compat

import android.app.Activity
import androidx.sqlite.SQLiteStatement
import app.analytics.EventBuilder
import kotlin.reflect.KProperty

class PreferenceKeyFunction(private val selector: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? =
        when (selector) {
            0 -> { p1 as EventBuilder; Unit }
            1 -> { p1 as KProperty<*>; "promo_added_launch_count" }
            2 -> { p1 as KProperty<*>; "promo_last_shown_session" }
            3 -> { p1 as KProperty<*>; "promo_last_shown_time" }
            4 -> { p1 as KProperty<*>; "all_promo_was_shown_at_least_once" }
            // This advances the statement a single step and reports whether a row was produced.
            5 -> (p1 as SQLiteStatement).step()
            6 -> {
                val statement = p1 as SQLiteStatement
                // Reads column 0 of each remaining row as a Long and truncates it to Int.
                // Duplicates collapse, and no rows gives an empty set; for example, rows 5, 5 and
                // 7 give {5, 7}.
                buildSet {
                    while (statement.step()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            7 -> { p1 as KProperty<*>; "KEY_SURVEY_SHOWN_SESSION_NUMBER" }
            8 -> { p1 as KProperty<*>; "KEY_SURVEY_SHOWN_TIMESTAMP" }
            9 -> { p1 as KProperty<*>; "vibration_on" }
            10 -> { p1 as KProperty<*>; "SELECTED_SOUND" }
            11 -> { p1 as KProperty<*>; "SELECTED_SOUND_NAME" }
            12 -> { p1 as KProperty<*>; "asked_about_miui_lockscreen" }
            13 -> { p1 as KProperty<*>; "last_selected_tab" }
            14 -> { p1 as KProperty<*>; "KEY_KEEP_SCREEN_ON" }
            15 -> { p1 as KProperty<*>; "KEY_CONFIRM_STOPWATCH_RESET" }
            16 -> { p1 as KProperty<*>; "KEY_CONFIRM_TIMER_DELETE" }
            17 -> { p1 as KProperty<*>; "KEY_ALARM_ENABLED" }
            18 -> { p1 as KProperty<*>; "KEY_ALARM_VIBRATION" }
            19 -> { p1 as KProperty<*>; "KEY_ALARM_CRESCENDO" }
            20 -> { p1 as KProperty<*>; "KEY_ALARM_LOOP" }
            21 -> { p1 as KProperty<*>; "KEY_ALARM_DURATION" }
            22 -> { p1 as KProperty<*>; "KEY_ALARM_STREAM" }
            23 -> { p1 as KProperty<*>; "KEY_WAS_TIMER_STARTED" }
            24 -> { p1 as KProperty<*>; "IS_PICKER_VISIBLE" }
            25 -> { p1 as KProperty<*>; "IS_APP_FIRST_LAUNCH" }
            26 -> { p1 as KProperty<*>; "IS_BATTERY_OPT_NOTIFICATION_SHOWN" }
            // These branches only check the argument's type and return Unit, which makes them
            // no-op callbacks.
            27 -> { p1 as EventBuilder; Unit }
            28 -> { p1 as Activity; Unit }
            else -> { p1 as Activity; Unit }
        }
}
