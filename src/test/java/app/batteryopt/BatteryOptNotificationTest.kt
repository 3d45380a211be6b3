/*
 * Checks that the battery-optimisation notification controller posts its notification when the app
 * goes to the background while a timer is active, and posts it only once. The controller is built
 * from fakes: a foreground monitor backed by a MutableStateFlow, a timer queue that returns
 * whatever `timers` holds, a manager reporting that the app is not exempt from optimisation, and a
 * logger that keeps only event names. The scope and dispatchers are unconfined, so setting
 * `foreground.value` runs the controller's reaction at once and the next assertion already sees
 * its result. The shown-once flag is kept in AlarmPreferences.
 */
package app.batteryopt

import android.app.NotificationManager
import app.support2.UnconfinedDispatchers
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventBuilder
import app.compat.EventLogger
import app.lifecycle.AppForegroundMonitor
import app.lifecycle.BatteryOptManager
import app.settings2.AlarmPreferences
import app.support2.StringResourceProvider
import app.timer.contract.TimerQueue
import app.timer5.TimerModel
import app.timer5.TimerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.AppLovinBridge

@RunWith(RobolectricTestRunner::class)
class BatteryOptNotificationTest {
    private val context: Context = ApplicationProvider.getApplicationContext<Context>().also {
        // As the application does in attachBaseContext; the notification's PendingIntent reads it.
        AppLovinBridge.attach(it)
    }
    private val manager = context.getSystemService(NotificationManager::class.java)!!
    /**
     * The shadow lists the notifications posted so far, and it empties when the manager cancels
     * them.
     */
    private val notifications = shadowOf(manager)
    private val preferences = AlarmPreferences(context, StringResourceProvider(context))
    private val foreground = object : AppForegroundMonitor {
        override val foreground = MutableStateFlow(true)
        override val isForeground: Boolean get() = foreground.value
    }
    /**
     * A var, so a test can swap the list. `loadTimers` reads its current value on every call.
     */
    private var timers = listOf(TimerModel.defaultTimer.copy(id = 1, state = TimerState.RUNNING))
    private val events = mutableListOf<String>()
    private val controller = BatteryOptNotificationController(
        context,
        CoroutineScope(Dispatchers.Unconfined),
        foreground,
        object : TimerQueue {
            override suspend fun loadTimers() = timers
        },
        NotificationContextHolder(context),
        UnconfinedDispatchers,
        object : BatteryOptManager {
            // Never changes, so the app stays unexempt in both tests.
            override val ignoringOptimizationsFlow = MutableStateFlow(false)
        },
        preferences,
        object : EventLogger {
            override fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit) {
                // Only the name is recorded. The parameter builder is never run, so the tests
                // cannot check parameters.
                events += name
            }
        }
    )

    @Test
    fun goingToTheBackgroundWithARunningTimerShowsTheNotificationOnce() {
        // The monitor starts in the foreground, so starting the check posts nothing yet.
        controller.launchNotificationCheck()
        assertTrue(notifications.allNotifications.isEmpty())

        foreground.foreground.value = false
        assertEquals(1, notifications.allNotifications.size)
        assertTrue(preferences.isBatteryOptNotificationShown)
        assertEquals(listOf("NotificationBatteryOptimizShow"), events)

        // After clearing the shade, a second background transition posts nothing. The stored shown
        // flag, not the notification's presence, stops a repeat.
        manager.cancelAll()
        foreground.foreground.value = true
        foreground.foreground.value = false
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun withoutAnActiveTimerNothingIsShownAndALaterCheckMayStillShowIt() = runBlocking {
        foreground.foreground.value = false
        timers = listOf(TimerModel.defaultTimer.copy(id = 1, state = TimerState.EXPIRED))
        // Called directly inside runBlocking because it suspends. An expired timer is not active,
        // so nothing is posted and the flag stays false.
        controller.showBatteryOptNotification()
        assertTrue(notifications.allNotifications.isEmpty())
        assertFalse(preferences.isBatteryOptNotificationShown)

        // A paused timer counts as active. Because the first call left the flag unset, this call
        // may still post.
        timers = listOf(TimerModel.defaultTimer.copy(id = 1, state = TimerState.PAUSED))
        controller.showBatteryOptNotification()
        assertEquals(1, notifications.allNotifications.size)
    }
}
