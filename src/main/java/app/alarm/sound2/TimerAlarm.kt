package app.alarm.sound2

/**
 * Brings the alert (sound, vibration, notification) of a timer in line with its stored state.
 */
interface TimerAlarm {
    fun startAlert(timerId: Int)

    fun stopAlert(timerId: Int)
}
