/*
 * Drives a stopwatch alert handler over a view model wired to a real ringtone player and vibration
 * controller, and checks that each alert setting reaches only its own output. Play requests are
 * gathered by collecting the player's stream through a ringtone state flow on an unconfined scope.
 * Vibrations are read through Robolectric's vibrator shadow, which records the length of the
 * latest vibration.
 */
package app.flow2

import android.content.Context
import android.os.Vibrator
import androidx.test.core.app.ApplicationProvider
import app.alarm.sound2.AsyncRingtonePlayer
import app.alarm.sound2.PlayRequest
import app.compat.VibrationController
import app.flow3.RingtoneStateFlow
import app.settings2.AlarmPreferences
import app.stopwatch.api.LapFlowSource
import app.stopwatch.domain.ElapsedSnapshot
import app.stopwatch.domain.StopwatchState
import app.support2.Clock
import app.support2.ResourceUriProvider
import app.support2.StringResourceProvider
import com.zenrolio.timerplus.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class StopwatchAlertHandlerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Shadowed by Robolectric: its recorded milliseconds hold the length of the latest vibration,
     * whoever in the process started it.
     */
    private val vibrator = context.getSystemService(Vibrator::class.java)

    @Test
    fun aStopwatchAlertSoundsAndVibratesAsItsSettingsSay() = runBlocking {
        val player = AsyncRingtonePlayer(context, AlarmPreferences(context, StringResourceProvider(context)), ResourceUriProvider(context))
        val requests = mutableListOf<PlayRequest>()
        // Unconfined dispatch runs the collector on the thread that emits, and the assertions
        // below read the list straight after the handler call without waiting.
        RingtoneStateFlow(player.streamFlow).onEach { requests += it }.launchIn(CoroutineScope(Dispatchers.Unconfined))
        // The lap source emits nothing, so no lap states reach the view model during this test.
        val vm = MainViewModel(
            CoroutineScope(Dispatchers.Unconfined), Clock(),
            object : LapFlowSource {
                override fun lapFlow(): Flow<StopwatchState> = emptyFlow()
            },
            VibrationController(context), player
        )

        // Sound on and vibration off: exactly one tick request is expected.
        StopwatchAlertHandler(vm)(ElapsedSnapshot(isEnabled = true, isSoundEnabled = true, isVibrationEnabled = false, interval = 1.seconds))
        assertEquals(listOf(PlayRequest(R.raw.alert_tick)), requests)
        // Vibration is started asynchronously, so a short wait gives a wrongly started pulse time
        // to be recorded before the check.
        Thread.sleep(50)
        // No 100 ms pulse (the device's vibrator is shared: another test's ringing alarm may still be vibrating its pattern).
        assertFalse(shadowOf(vibrator).milliseconds == 100L)

        // Vibration on and sound off: the request count must stay at one while a 100 ms pulse
        // appears.
        StopwatchAlertHandler(vm)(ElapsedSnapshot(isEnabled = true, isSoundEnabled = false, isVibrationEnabled = true, interval = 1.seconds))
        assertEquals(1, requests.size)
        // Polls up to 100 times, 10 ms apart, and leaves the test as soon as the pulse is seen;
        // the assertion below runs only after about a second without it, to report the value
        // recorded.
        repeat(100) { if (shadowOf(vibrator).milliseconds == 100L) return@runBlocking; Thread.sleep(10) }
        assertEquals(100L, shadowOf(vibrator).milliseconds)
    }
}
