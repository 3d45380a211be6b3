package app.alarm.sound2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.compat.VibrationController
import app.lifecycle.WakeLockHolder
import app.support2.DispatcherProvider
import app.timer.contract.AlarmSoundPlayer
import app.timer5.AlarmSettingModel
import app.timer5.TimerModel
import app.timer5.TimerState
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
class AlarmAlertControllerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val dispatchers = object : DispatcherProvider {
        override val default = Dispatchers.Default
        override val io = Dispatchers.IO
        override val mainImmediate = Dispatchers.Unconfined
    }
    private var stored: TimerModel? = null
    private val timers = object : AlarmSoundPlayer {
        override suspend fun getTimer(id: Int) = stored?.takeIf { it.id == id }
    }
    private val wakeLock = WakeLockHolder(context)
    private val controller = AlarmAlertController(
        context, VibrationController(context), timers, dispatchers, NotificationManagerHolder(context), wakeLock
    )

    private fun waitFor(condition: () -> Boolean) {
        repeat(100) { if (!condition()) Thread.sleep(20) }
        assertTrue(condition())
    }

    @Test
    fun anExpiredTimerRingsAndVibratesUntilItIsNoLongerExpired() {
        stored = TimerModel.defaultTimer.copy(
            id = 4, state = TimerState.EXPIRED,
            alarmSettings = AlarmSettingModel.defaultAlarmSettingModel.copy(isSoundEnabled = true, isVibrationEnabled = true, isLoopEnabled = true)
        )
        controller.startAlert(4)
        waitFor { controller.vibratingIds == setOf(4) }
        assertEquals(setOf(4), controller.ringingIds)
        assertTrue(wakeLock.wakeLock!!.isHeld)
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)

        // Stopped: its alert goes and, with nothing else ringing, so does the wake lock.
        stored = stored!!.stop()
        controller.stopAlert(4)
        waitFor { wakeLock.wakeLock == null }
        assertTrue(controller.ringingIds.isEmpty())
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
        assertFalse(controller.audioPlayer.isPlaying)
    }

    @Test
    fun aTimerThatIsNotExpiredDoesNotRing() {
        stored = TimerModel.defaultTimer.copy(id = 5, state = TimerState.RUNNING)
        controller.startAlert(5)
        Thread.sleep(100)
        assertTrue(controller.ringingIds.isEmpty())
        assertNull(wakeLock.wakeLock)
    }
}
