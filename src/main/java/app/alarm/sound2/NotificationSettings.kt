package app.alarm.sound2

import kotlinx.coroutines.flow.Flow

/**
 * The player of the progress-alert sounds, as the graph hands it to the stopwatch and timer alerts
 * (id 17 builds it as an AsyncRingtonePlayer).
 */
interface NotificationSettings {
    /** Every play request, in order ([PlayRequest] values); the alert vibration follows it. */
    val streamFlow: Flow<Any?>

    /** Plays the raw sound resource [ringtoneResId] once. */
    fun play(ringtoneResId: Int)
}
