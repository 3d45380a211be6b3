package app.alarm.sound2

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import androidx.core.content.ContextCompat
import app.alarm.sound.VolumeLevel
import app.compat.Preferences
import app.support2.UriProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Plays the short progress-alert sounds (raw resources) on the stream chosen in the alarm
 * settings. Playback is prepared asynchronously, so [play] returns at once; every request is also
 * published on [streamFlow], which the vibration of the alerts follows.
 */
class AsyncRingtonePlayer(
    val context: Context,
    private val preferences: Preferences,
    private val uriProvider: UriProvider
) : NotificationSettings {

    /** A missing AudioManager is raised as an IllegalStateException rather than returned as null. */
    private val audioManager: AudioManager by lazy {
        ContextCompat.getSystemService(context, AudioManager::class.java)
            ?: error("The service ${AudioManager::class.java.simpleName} could not be retrieved.")
    }

    /** Requests are never dropped for lack of room: tryEmit always finds buffer space. */
    private val requests = MutableSharedFlow<Any?>(extraBufferCapacity = Int.MAX_VALUE)

    /** One [PlayRequest] per [play] call, in call order; nothing is replayed to new collectors. */
    override val streamFlow: SharedFlow<Any?> = requests.asSharedFlow()

    /** The AudioManager stream of the stored alarm stream setting. */
    private val streamType: Int
        get() = when (VolumeLevel.valueOf(preferences.alarmStream)) {
            VolumeLevel.ALARM -> AudioManager.STREAM_ALARM
            VolumeLevel.MEDIA -> AudioManager.STREAM_MUSIC
            VolumeLevel.SYSTEM -> AudioManager.STREAM_SYSTEM
        }

    override fun play(ringtoneResId: Int) {
        requests.tryEmit(PlayRequest(ringtoneResId))
        val stream = streamType
        val player = MediaPlayer()
        // Other sounds duck while the alert plays; focus is given back when it ends.
        val focusListener = AudioManager.OnAudioFocusChangeListener {}
        val finish = {
            player.release()
            audioManager.abandonAudioFocus(focusListener)
        }
        // A sound that cannot be played is skipped; the alert itself goes on.
        try {
            player.setAudioAttributes(AudioAttributes.Builder().setLegacyStreamType(stream).build())
            player.setDataSource(context, uriProvider.getResourceUri(ringtoneResId))
            player.setOnPreparedListener {
                audioManager.requestAudioFocus(focusListener, stream, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                it.start()
            }
            player.setOnCompletionListener { finish() }
            player.setOnErrorListener { _, _, _ ->
                finish()
                true
            }
            player.prepareAsync()
        } catch (e: Exception) {
            finish()
        }
    }
}
