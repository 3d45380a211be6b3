package app.alarm.sound2

import android.content.Context
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

/**
 * Plays the alarm sound of expired timers on the alarm stream, one ringtone at a time.
 */
class NotificationManagerHolder(private val context: Context) : sound.SoundPlayer {
    private var ringtone: Ringtone? = null

    /** Plays [uri], or the device's default alarm sound when it is null; loops when asked. */
    fun play(uri: Uri?, loop: Boolean) {
        cancel()
        val sound = uri ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        ringtone = RingtoneManager.getRingtone(context, sound)?.apply {
            audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) isLooping = loop
            play()
        }
    }

    val isPlaying: Boolean
        get() = ringtone?.isPlaying == true

    /** The volume slider lets its preview go when it leaves the screen. */
    override fun release() = cancel()

    fun cancel() {
        ringtone?.stop()
        ringtone = null
    }
}
