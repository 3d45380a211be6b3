/*
 * Launches the main activity through Robolectric with the music stream at its maximum and the
 * alarm stream at zero, then checks that the Material snackbar shows the muted-volume string. The
 * activity controller is built lazily when a test first uses it. tearDown takes it through pause,
 * stop and destroy, lets the looper run, and clears application singletons so the next test starts
 * from a fresh app.
 */
package app.settings

import android.media.AudioManager
import android.os.Looper
import android.widget.TextView
import com.google.android.material.R as MaterialR
import com.zenrolio.foundation.android.dropCrashHandlerLoop
import com.zenrolio.timerplus.R
import com.zenrolio.timerplus.app.TimerApplication
import com.zenrolio.timerplus.app.forgetApplicationSingletons
import com.zenrolio.timerplus.start.ProvidersFirst
import com.zenrolio.timerplus.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import java.time.Duration

/** With the alarm stream muted, the main screen warns that alarms will be silent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerApplication::class, shadows = [ProvidersFirst::class])
class SilentAlarmSnackbarTest {

    /**
     * Lazy, so the controller is created inside the test, after setUp has run.
     */
    private val screen by lazy { Robolectric.buildActivity(MainActivity::class.java) }

    @Before
    fun setUp() = dropCrashHandlerLoop()

    @After
    fun tearDown() {
        screen.pause().stop().destroy()
        // Runs one second of main-looper time so work posted while the activity is destroyed
        // finishes before the singletons are dropped.
        idle(1)
        forgetApplicationSingletons()
    }

    /**
     * idleFor moves the main looper's clock forward and runs every task that falls due within that
     * span.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun aMutedAlarmStreamShowsTheSnackbar() {
        // Tells the shadow alarm manager that exact alarms may be scheduled while the activity
        // starts.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<TimerApplication>()
        val audio = app.getSystemService(AudioManager::class.java)!!
        // The music stream is at full volume, so the alarm stream is the only one this test mutes.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0)
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0)
        // setup() takes the activity through create, start, resume and making it visible.
        val activity = screen.setup().get()
        // Two seconds of looper time give the snackbar time to be posted and shown before the
        // lookup.
        idle(2)

        val text = activity.findViewById<TextView>(MaterialR.id.snackbar_text)
        // The safe calls make a missing snackbar fail as a null mismatch rather than a
        // NullPointerException.
        assertEquals(activity.getString(R.string.silence_muted_volume), text?.text?.toString())
    }
}
