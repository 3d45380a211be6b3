/*
 * Runs VolumeChangeMonitor against Robolectric's audio and notification shadows, with a default
 * alarm ringtone and an alarm volume of 5 as the starting point. The monitor gets dispatchers
 * whose main work runs unconfined on the caller's thread. It also gets a foreground monitor backed
 * by a MutableStateFlow that starts as true. One test watches silenceReason change from null to
 * MUTED_VOLUME after the alarm volume drops and a settings change is reported. Another calls
 * silenceReasonCoroutine directly for each Do Not Disturb setup. The last checks that no reason is
 * given in the background, even at zero volume.
 */
package app.settings2

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.lifecycle.AppForegroundMonitor
import app.support2.DispatcherProvider
import app.support2.StringResourceProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VolumeChangeMonitorTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * mainImmediate is unconfined, so work the monitor sends to the main dispatcher runs at once
     * on the calling thread.
     */
    private val dispatchers = object : DispatcherProvider {
        override val default = Dispatchers.Default
        override val io = Dispatchers.IO
        override val mainImmediate = Dispatchers.Unconfined
    }
    /**
     * JUnit creates a new test instance for each test, so changing this flow in one test does not
     * affect the others.
     */
    private val foreground = object : AppForegroundMonitor {
        override val foreground = MutableStateFlow(true)
        override val isForeground: Boolean get() = foreground.value
    }

    @Test
    fun mutingTheAlarmVolumeIsReportedAsTheSilenceReason() = runBlocking {
        // With a default alarm sound and a volume of 5, the starting state has no silence reason,
        // as the null check below expects.
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, Uri.parse("content://media/internal/audio/media/7"))
        val audioManager = context.getSystemService(AudioManager::class.java)!!
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0)
        val monitor = VolumeChangeMonitor(context, AlarmPreferences(context, StringResourceProvider(context)), dispatchers, foreground)

        // Waits for the first MUTED_VOLUME value. The yield lets this collector subscribe before
        // the volume changes.
        val muted = async { monitor.silenceReason.first { it == AdController.MUTED_VOLUME } }
        yield()
        assertNull(monitor.silenceReason.value)

        // The system reports the volume change through the settings provider.
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0)
        // Sends the change notice by hand for the alarm-volume settings URI. Idling the main
        // looper then runs any observer callbacks queued there before the await.
        context.contentResolver.notifyChange(Uri.withAppendedPath(Settings.System.CONTENT_URI, "volume_alarm_speaker"), null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AdController.MUTED_VOLUME, muted.await())
    }

    @Test
    fun doNotDisturbBlocksAlarmsOnlyWhenItsPriorityModeLeavesOutTheAlarmStream() = runBlocking {
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, Uri.parse("content://media/internal/audio/media/7"))
        val notificationManager = context.getSystemService(NotificationManager::class.java)!!
        context.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0)
        // Policy access is granted so the shadow accepts the interruption-filter and policy
        // changes below.
        shadowOf(notificationManager).setNotificationPolicyAccessGranted(true)
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
        val monitor = VolumeChangeMonitor(context, AlarmPreferences(context, StringResourceProvider(context)), dispatchers, foreground)

        // In priority mode, a policy that allows only media leaves alarms out, so the reason is
        // ALARMS_BLOCKED.
        notificationManager.notificationPolicy = NotificationManager.Policy(NotificationManager.Policy.PRIORITY_CATEGORY_MEDIA, 0, 0)
        assertEquals(AdController.ALARMS_BLOCKED, monitor.silenceReasonCoroutine())
        // Adding the alarms category to the policy lets alarms through, so no reason is reported.
        notificationManager.notificationPolicy = NotificationManager.Policy(NotificationManager.Policy.PRIORITY_CATEGORY_ALARMS, 0, 0)
        assertNull(monitor.silenceReasonCoroutine())
        // With the NONE filter the result is TOTAL_SILENCE, even though the policy allows alarms.
        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE)
        assertEquals(AdController.TOTAL_SILENCE, monitor.silenceReasonCoroutine())
    }

    @Test
    fun inTheBackgroundNoReasonIsGiven() = runBlocking {
        foreground.foreground.value = false
        context.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0)
        val monitor = VolumeChangeMonitor(context, AlarmPreferences(context, StringResourceProvider(context)), dispatchers, foreground)
        // first() takes whatever value the flow holds first, and the test expects null while the
        // app is in the background.
        val reason = async { monitor.silenceReason.first() }
        yield()
        assertNull(reason.await())
    }
}
