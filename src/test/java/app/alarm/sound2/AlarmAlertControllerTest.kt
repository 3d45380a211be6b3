/*
 * Exercises the alarm alert controller against an in-memory timer store, checking which timers
 * ring, vibrate and hold a wake lock as their stored state changes. The stored property is a
 * single slot: setting it clears the store and inserts the mapped timer, and reading it loads the
 * first stored timer back through the same kind of reader the controller's state loader uses. The
 * controller's work runs on background dispatchers, so waitFor polls its ringing and vibrating
 * sets instead of asserting at once. Each test stores a timer first, then calls startAlert or
 * stopAlert with that timer's id.
 */
package app.alarm.sound2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.compat.VibrationController
import app.lifecycle.WakeLockHolder
import app.support2.DispatcherProvider
import app.settings2.AlarmPreferences
import app.support2.StringProvider
import app.support2.TimerStateLoader
import app.timer.InMemoryTimerDataStore
import app.timer.TimerByIdReader
import app.timer5.AlarmSettingModel
import app.timer5.TimerModel
import app.timer5.TimerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPowerManager
import timers.AlarmSettingsMapper
import timers.ProgressAlertsMapper
import timers.TimerMapper

@RunWith(RobolectricTestRunner::class)
class AlarmAlertControllerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Default and io are real thread pools, while mainImmediate is Unconfined. The controller's
     * main-thread steps therefore run on whichever thread resumes them, and the tests need no
     * looper idling.
     */
    private val dispatchers = object : DispatcherProvider {
        override val default = Dispatchers.Default
        override val io = Dispatchers.IO
        override val mainImmediate = Dispatchers.Unconfined
    }
    private val store = InMemoryTimerDataStore()
    private val mapper = TimerMapper(ProgressAlertsMapper(), AlarmSettingsMapper())
    /**
     * The getter asks the reader for the first stored timer's id, or -1 when the store is empty.
     * The setter replaces the whole list, so at most one timer is ever stored, and null just
     * empties it.
     */
    private var stored: TimerModel?
        get() = runBlocking { TimerByIdReader(store, dispatchers, mapper).getTimer(store.timers.value.firstOrNull()?.id ?: -1) }
        set(value) = runBlocking { store.timers.value = emptyList(); value?.let { store.insertTimer(mapper.toDataTimer(it)) } }
    /**
     * Formats strings straight from the context's resources.
     */
    private val preferences = AlarmPreferences(context, object : StringProvider {
        override fun getFormattedString(resId: Int, vararg args: Any): String = context.getString(resId, *args)
    })
    /**
     * The same holder is passed to the controller, so the test sees the lock the controller
     * acquires and releases.
     */
    private val wakeLock = WakeLockHolder(context)
    private val controller = AlarmAlertController(
        context, VibrationController(context), TimerStateLoader(TimerByIdReader(store, dispatchers, mapper), preferences),
        dispatchers, NotificationManagerHolder(context), wakeLock
    )

    private fun waitFor(condition: () -> Boolean) {
        // Up to 100 checks 20 ms apart, about two seconds. A final assertion makes a condition
        // that never held fail the test.
        repeat(100) { if (!condition()) Thread.sleep(20) }
        assertTrue(condition())
    }

    @Test
    fun anExpiredTimerRingsAndVibratesUntilItIsNoLongerExpired() {
        // Sound, vibration and loop are all on, so both the ringing and the vibrating sets should
        // gain id 4.
        stored = TimerModel.defaultTimer.copy(
            id = 4, state = TimerState.EXPIRED,
            alarmSettings = AlarmSettingModel.defaultAlarmSettingModel.copy(isSoundEnabled = true, isVibrationEnabled = true, isLoopEnabled = true)
        )
        controller.startAlert(4)
        waitFor { controller.vibratingIds == setOf(4) }
        assertEquals(setOf(4), controller.ringingIds)
        // Both the holder's lock and the latest lock seen by the shadow power manager are checked,
        // so the lock is known to come from PowerManager.
        assertTrue(wakeLock.wakeLock!!.isHeld)
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)

        // Stopped: its alert goes and, with nothing else ringing, so does the wake lock.
        stored = stored!!.stop()
        // The stopped timer is stored before stopAlert, so the controller reading it back no
        // longer finds it expired.
        controller.stopAlert(4)
        waitFor { wakeLock.wakeLock == null }
        assertTrue(controller.ringingIds.isEmpty())
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        assertFalse(controller.audioPlayer.isPlaying)
    }

    @Test
    fun anExpiredTimerWithoutItsOwnAlarmSettingsRingsWithTheGlobalAlarmPreferences() {
        preferences.isAlarmSoundEnabled = true
        preferences.isAlarmVibrationEnabled = false
        // With alarmSettings null, the timer falls back to the global preferences set just above:
        // sound on and vibration off, so only ringing is expected.
        stored = TimerModel.defaultTimer.copy(id = 6, state = TimerState.EXPIRED, alarmSettings = null)
        controller.startAlert(6)
        waitFor { controller.ringingIds == setOf(6) }
        assertTrue(controller.vibratingIds.isEmpty())
    }

    @Test
    fun aRingingTimerGivenExtraTimeStopsRingingOnceItIsStoredRunning() {
        val expired = TimerModel.defaultTimer.copy(
            id = 7, state = TimerState.EXPIRED,
            alarmSettings = AlarmSettingModel.defaultAlarmSettingModel.copy(isSoundEnabled = true, isLoopEnabled = true)
        )
        stored = expired
        controller.startAlert(7)
        waitFor { controller.ringingIds == setOf(7) }
        // As the extra-time buttons do: the alert is synced before the running timer is stored.
        controller.startAlert(7)
        // The running state is stored only after the second startAlert, so the controller must
        // notice the change afterwards. The wait below shows that it stops ringing.
        stored = expired.copy(state = TimerState.RUNNING)
        waitFor { controller.ringingIds.isEmpty() }
        assertFalse(controller.audioPlayer.isPlaying)
    }

    @Test
    fun aTimerThatIsNotExpiredDoesNotRing() {
        stored = TimerModel.defaultTimer.copy(id = 5, state = TimerState.RUNNING)
        controller.startAlert(5)
        // No condition is awaited here, so a fixed 100 ms sleep gives the background work time
        // before the checks that nothing rang and no wake lock was taken.
        Thread.sleep(100)
        assertTrue(controller.ringingIds.isEmpty())
        assertNull(wakeLock.wakeLock)
    }
}
