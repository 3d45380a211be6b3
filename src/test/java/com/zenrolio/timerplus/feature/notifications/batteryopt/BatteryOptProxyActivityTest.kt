/*
 * Starts the battery-optimisation proxy activity under Robolectric with a test Application that
 * acts as the generated component manager, then checks the event names it logged and that it is
 * finishing. The component that generatedComponent hands out implements
 * BatteryOptProxyActivity_GeneratedInjector, supplying a logger that records only event names and
 * a battery-optimisation manager whose flow holds false.
 */
package com.zenrolio.timerplus.feature.notifications.batteryopt

import android.app.Application
import app.analytics.EventBuilder
import app.compat.EventLogger
import app.lifecycle.BatteryOptManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An application whose component gives the proxy its logger and battery-optimisation state. */
class BatteryOptTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Names go in call order and the parameter builder is never run, so the test compares an exact
     * ordered list of names.
     */
    val events = mutableListOf<String>()
    private val component = object : BatteryOptProxyActivity_GeneratedInjector {
        override fun eventLogger() = object : EventLogger {
            override fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit) {
                events += name
            }
        }

        override fun batteryOptManager() = object : BatteryOptManager {
            // The flow starts at false and nothing in this test changes it.
            override val ignoringOptimizationsFlow = MutableStateFlow(false)
        }
    }

    /**
     * The same component object is returned on every call, so every lookup shares one events list.
     */
    override fun generatedComponent(): Any = component
}

@RunWith(RobolectricTestRunner::class)
@Config(application = BatteryOptTestApp::class)
class BatteryOptProxyActivityTest {
    @Test
    fun theNotificationsProxyLogsItsTapAsksForTheExemptionAndFinishes() {
        val activity = Robolectric.buildActivity(BatteryOptProxyActivity::class.java).setup().get()
        // The cast holds only because @Config names BatteryOptTestApp as the application.
        val app = activity.application as BatteryOptTestApp
        assertEquals(listOf("NotificationBatteryOptimizClick", "BatteryUsagePermissionShow"), app.events)
        // No screen here answers the exemption request, so its result comes at once and the proxy
        // finishes.
        assertTrue(activity.isFinishing)
    }
}
