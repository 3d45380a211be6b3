/*
 * Fills an analytics event with parameters taken from one timer, choosing them by an integer kind.
 * Because it is a function from EventBuilder to Unit, it can be passed wherever a builder lambda
 * is expected. The builder is cast to EventSink and each parameter is emitted in order. Kinds 0
 * and 1 emit only the type, kind 2 adds alarm-setting flags, and kind 5 delegates to
 * TimerPreferencesFragment. Every other kind, including unlisted values, emits the id and the
 * type.
 */
package app.notifications2

import app.timer5.TimerModel
import app.timer6.EventBuilder
import app.timer6.EventSink
import com.zenrolio.timerplus.ui.timer.edit.preferences.TimerPreferencesFragment

class TimerEventLogger(
    private val timer: TimerModel,
    private val kind: Int
) : (EventBuilder) -> Unit {
    override fun invoke(event: EventBuilder) {
        // The builder passed in must also be an EventSink, or this cast throws ClassCastException.
        val eventBuilder = event as EventSink
        when (kind) {
            0, 1 -> {
                eventBuilder.emit(EventBuilder.Companion.stringEventOf("type", timer.type.toString()))
            }

            2 -> {
                eventBuilder.emit(EventBuilder.Companion.stringEventOf("type", timer.type.toString()))
                val alarmSettings = timer.alarmSettings
                // "enabled" reports whether alarm settings exist at all. When they are null, the
                // three flags below are all emitted as false.
                eventBuilder.emit(EventBuilder.Companion.boolEventOf("enabled", alarmSettings != null))
                eventBuilder.emit(
                    EventBuilder.Companion.boolEventOf(
                        "AlarmSoundEnabled",
                        alarmSettings?.soundEnabled ?: false
                    )
                )
                eventBuilder.emit(
                    EventBuilder.Companion.boolEventOf(
                        "AlarmVibrationEnabled",
                        alarmSettings?.vibrationEnabled ?: false
                    )
                )
                eventBuilder.emit(
                    EventBuilder.Companion.boolEventOf(
                        "AlarmLoopEnabled",
                        alarmSettings?.loopEnabled ?: false
                    )
                )
            }

            3 -> {
                // intEventOf takes the value before the key, which is the reverse of
                // stringEventOf's key-then-value order.
                eventBuilder.emit(EventBuilder.Companion.intEventOf(timer.id, "id"))
                eventBuilder.emit(EventBuilder.Companion.stringEventOf("type", timer.type.toString()))
            }

            4 -> {
                eventBuilder.emit(EventBuilder.Companion.intEventOf(timer.id, "id"))
                eventBuilder.emit(EventBuilder.Companion.stringEventOf("type", timer.type.toString()))
            }

            5 -> {
                // This branch receives the original builder rather than the cast sink and emits
                // nothing here itself.
                TimerPreferencesFragment.logProgressAlertsSave(timer, event)
            }

            6 -> {
                eventBuilder.emit(EventBuilder.Companion.intEventOf(timer.id, "id"))
                eventBuilder.emit(EventBuilder.Companion.stringEventOf("type", timer.type.toString()))
            }

            7 -> {
                eventBuilder.emit(EventBuilder.Companion.intEventOf(timer.id, "id"))
                eventBuilder.emit(EventBuilder.Companion.stringEventOf("type", timer.type.toString()))
            }

            else -> {
                eventBuilder.emit(EventBuilder.Companion.intEventOf(timer.id, "id"))
                eventBuilder.emit(EventBuilder.Companion.stringEventOf("type", timer.type.toString()))
            }
        }
    }
}
