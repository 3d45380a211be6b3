package app.alarm.sound2

import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.compat.Preferences
import kotlin.time.Duration.Companion.seconds

/**
 * Previews a ringtone in the alarm-sound settings, as the alarm would ring it (looping when the
 * alarm loops), and stops it by itself after the alarm duration (ten seconds while no duration is
 * set). One preview plays at a time; [listener] hears every change of [playing].
 */
class TimedRingtonePlayer(
    private val preferences: Preferences,
    private val audioPlayer: NotificationManagerHolder
) {
    private val handler = Handler(Looper.getMainLooper())
    private val stopTask = ServiceRunnable(this)

    /** The single listener; the picker sets it while its state is collected. */
    var listener: ((Boolean) -> Unit)? = null

    var playing: Boolean = false
        private set(value) {
            field = value
            listener?.invoke(value)
        }

    fun play(uri: Uri) {
        handler.removeCallbacks(stopTask)
        audioPlayer.play(uri, preferences.isAlarmLoopEnabled)
        playing = true
        val seconds = preferences.alarmDurationSeconds.takeIf { it > 0 } ?: DEFAULT_PREVIEW_SECONDS
        handler.postDelayed(stopTask, seconds.seconds.inWholeMilliseconds)
    }

    fun stop() {
        handler.removeCallbacks(stopTask)
        audioPlayer.cancel()
        playing = false
    }

    private companion object {
        const val DEFAULT_PREVIEW_SECONDS = 10
    }
}
