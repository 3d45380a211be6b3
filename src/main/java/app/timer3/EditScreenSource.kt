package app.timer3

import app.analytics.EventBuilder

/**
 * Where the full-screen timer's edit screen was opened from: a tap on the time (TIMER) or the
 * edit button (BUTTON). ShowTimerModeSuspend and ShowButtonModeSuspend name it ScreenMode.
 */
enum class EditScreenSource(val value: String) {
    TIMER("timer"),
    BUTTON("button"),
}

/** The edit-screen events carry where the screen was opened from. */
fun EventBuilder.putSource(source: EditScreenSource) {
    add(param("source", source.value))
}
