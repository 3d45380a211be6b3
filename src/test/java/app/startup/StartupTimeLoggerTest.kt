package app.startup

import android.content.pm.Signature
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import app.analytics.events.Event
import app.analytics.events.EventLogger
import device.AndroidPlatformSpecific
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.zenrolio.foundation.android.BaseApplication
import org.robolectric.shadows.ShadowSystemClock
import platform.PlatformSpecific
import settings.AppLovinBridge
import startup.StartupState
import java.time.Duration

/** The process's application (BaseApplication.getInstance() is where the debug-menu check reads the package). */
class StartupTestApplication : BaseApplication()

@RunWith(RobolectricTestRunner::class)
@Config(application = StartupTestApplication::class)
class StartupTimeLoggerTest {
    private val events = mutableListOf<Event>()

    @After
    fun tearDown() {
        PlatformSpecific.instance = null
        StartupState.startTime = 0L
        StartupTracker.loggedStartup = false
    }

    @Test
    fun startupTimeIsReportedOnceFromTheProcessStart() {
        // An installed package is always signed; Robolectric's is not. Any certificate that is
        // not the release one leaves the debug menu off.
        val app = ApplicationProvider.getApplicationContext<StartupTestApplication>()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("00"))
        // The application attaches the settings store to itself (ZenrolioApplication.attachBaseContext).
        AppLovinBridge.attach(app)
        PlatformSpecific.instance = AndroidPlatformSpecific()
        PlatformSpecific.getInstance().logger = object : EventLogger {
            override fun dispatch(event: Event) {
                events.add(event)
            }
        }
        StartupState.startTime = SystemClock.elapsedRealtime()
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500))

        StartupTimeLogger().run()
        StartupTimeLogger().run()

        assertEquals(1, events.size)
        assertEquals("AppStartup", events[0].name)
        assertEquals("time", events[0].parameters[0].name)
        assertEquals(1500L, events[0].parameters[0].value)
        assertEquals("timeRange", events[0].parameters[1].name)
    }
}
