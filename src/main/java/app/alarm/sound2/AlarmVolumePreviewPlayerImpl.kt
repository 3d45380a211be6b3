package app.alarm.sound2

import android.net.Uri
import app.compat.Preferences

/**
 * Plays the chosen alarm sound (the default one when none is chosen) through [notificationManagerHolder].
 */
class AlarmVolumePreviewPlayerImpl(
    private val preferences: Preferences,
    val notificationManagerHolder: NotificationManagerHolder
) : AlarmVolumePreviewPlayer {
    override fun play() {
        notificationManagerHolder.play(preferences.alarmUri?.let(Uri::parse), false)
    }
}
