// Pending: moves to src/test/java/com/zenrolio/timerplus/app/ when the graph (app/application) and TimerApplication
// join; passed there with the remaining missing types stood in for (MainActivity, ExpiredTimersActivity, the two
// attach hooks ApplicationBase calls on app.ui.attributes.AlarmsBlockedChecker).
package com.zenrolio.timerplus.app

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import analytics.CompositeAnalytics
import app.application.ExceptionMessageMapper
import app.application.SingletonComponent
import app.purchase2.PurchaseManager
import app.settings2.AlarmPreferences
import com.zenrolio.timerplus.start.ProvidersFirst
import com.zenrolio.foundation.android.ApplicationDelegateBase1
import com.zenrolio.foundation.android.ZenrolioApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import platform.PlatformSpecific
import app.analytics.events.Event
import eventlog.EventLog
import themes.AppTheme
import themes.ModernLightTheme

/** The app's own Application boots over its hand-written graph, the billing stand-in and Firebase's placeholders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimerApplication::class, shadows = [ProvidersFirst::class])
class TimerApplicationTest {

    @After
    fun tearDown() {
        // These are set once per process; the next test builds another application.
        forgetApplicationSingletons()
    }

    @Test
    fun bootsWithEveryFieldInjectedAndOnCreateRunToItsEnd() {
        val app = ApplicationProvider.getApplicationContext<TimerApplication>()
        assertSame(app, ZenrolioApplication.getInstance())

        // Injected from the graph (a lateinit field left unset would throw here).
        assertTrue(app.isInjected)
        assertTrue(app.generatedComponent() is SingletonComponent)
        listOf(
            app.applicationScope, app.preferences, app.settings, app.eventLogger, app.uiController,
            app.stopwatchProgressAlerts, app.timerProgressAlerts, app.appForegroundStateMonitor, app.userInfoProvider,
        ).forEach { assertTrue(it.javaClass.name, it.javaClass.name.isNotEmpty()) }

        // Crash handling: the analytics facade as reporter, the app's error-code mapper among the
        // resolvers.
        assertTrue(app.exceptionHandler.crashReporter is CompositeAnalytics)
        assertTrue(app.exceptionHandler.resolvers.any { it is ExceptionMessageMapper })

        // The app's own sink comes first: an event the app logs lands in its events history.
        PlatformSpecific.getInstance().getLogger().dispatch(Event("TimerPanelTimerStart"))
        assertEquals("TimerPanelTimerStart", EventLog.events.last().first.name)

        // Nothing is bought on the billing stand-in: the user is unpaid.
        assertFalse(PurchaseManager.getInstance().configuration.isPremium)

        // The first run picked a theme and cleared the first-launch flag: the test device is in day
        // mode and runs the version first installed, which gets the Modern light theme.
        val preferences = app.preferences as AlarmPreferences
        assertFalse(preferences.isAppFirstLaunch)
        assertSame(ModernLightTheme, AppTheme.fromPreferences(preferences))

        // The launch is counted when the process comes to the foreground, and the launch checker
        // the app reads sees it.
        val before = app.userInfoProvider.getLaunchCount()
        ApplicationDelegateBase1(app).onStart(ProcessLifecycleOwner.get())
        assertEquals(before + 1, app.userInfoProvider.getLaunchCount())
    }
}
