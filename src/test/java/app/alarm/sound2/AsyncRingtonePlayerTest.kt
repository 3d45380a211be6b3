/*
 * Checks two players under Robolectric's shadows, with the main looper's clock advanced by hand to
 * move playback along. The asynchronous player plays alert sounds from raw resources with audio
 * focus on the alarm stream. Each of its play requests goes through streamFlow into
 * RingtoneStateFlow and VibrationPatternFlow, whose patterns are collected on an unconfined scope.
 * The timed player previews a URI and stops by itself, and its listener's on and off reports are
 * recorded.
 */
package app.alarm.sound2

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.flow3.RingtoneStateFlow
import app.flow3.TimerAlertController
import app.flow3.VibrationPatternFlow
import app.settings2.AlarmPreferences
import app.support2.ResourceUriProvider
import app.support2.StringResourceProvider
import com.zenrolio.timerplus.R
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class AsyncRingtonePlayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val preferences = AlarmPreferences(context, StringResourceProvider(context))
    /**
     * The shadow audio manager records focus requests and abandons for the assertions.
     */
    private val audioManager = shadowOf(context.getSystemService(AudioManager::class.java))

    @Test
    fun anAlertSoundPlaysOnTheAlarmStreamEndsAndItsVibrationFollowsTheStream() {
        val uris = ResourceUriProvider(context)
        // Only alert_beat is registered, 300 ms long with no preparation delay. alert_tick is left
        // unregistered, which is why it cannot be prepared later.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource(context, uris.getResourceUri(R.raw.alert_beat)),
            ShadowMediaPlayer.MediaInfo(300, 0)
        )
        val player = AsyncRingtonePlayer(context, preferences, uris)
        val patterns = mutableListOf<LongArray?>()
        // Unconfined runs the collector on the emitting thread, so each pattern is already in the
        // list when play returns.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        VibrationPatternFlow(RingtoneStateFlow(player.streamFlow)).onEach { patterns += it }.launchIn(scope)

        player.play(R.raw.alert_beat)
        // Idling the main looper runs the preparation and the start.
        shadowOf(Looper.getMainLooper()).idle()
        // Prepared: it plays with transient, ducking focus on the alarm stream.
        val focus = audioManager.lastAudioFocusRequest
        assertNotNull(focus)
        assertEquals(AudioManager.STREAM_ALARM, focus.streamType)
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK, focus.durationHint)
        // Focus is still held while the sound plays.
        assertNull(audioManager.lastAbandonedAudioFocusListener)

        // 400 ms passes the sound's 300 ms length, so its completion gives the focus back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertNotNull(audioManager.lastAbandonedAudioFocusListener)

        // A sound that cannot be prepared is skipped, but its request still reaches the stream.
        player.play(R.raw.alert_tick)
        // Each request reaches the vibration; the tick has no pattern.
        assertEquals(2, patterns.size)
        assertArrayEquals(TimerAlertController.BEAT_PATTERN, patterns[0])
        assertNull(patterns[1])
        // Cancelling stops the collector, so it does not outlive the test.
        scope.cancel()
    }

    @Test
    fun aPreviewStopsByItselfAfterTheAlarmDuration() {
        val preview = TimedRingtonePlayer(preferences, NotificationManagerHolder(context))
        val states = mutableListOf<Boolean>()
        preview.listener = { states += it }

        // Playback starts without any looper idle, as the next assertion shows.
        preview.play(Uri.parse("content://media/internal/audio/media/7"))
        assertTrue(preview.playing)
        // It still plays after 9 seconds and has stopped by 11, so its self-stop falls between the
        // two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertTrue(preview.playing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(preview.playing)
        // The listener heard exactly one start and one stop, in that order.
        assertEquals(listOf(true, false), states)
    }
}
