package app.alarm.sound2

/**
 * Plays the alarm sound once, so the user hears the volume just set.
 */
interface AlarmVolumePreviewPlayer {
    fun play()
}
