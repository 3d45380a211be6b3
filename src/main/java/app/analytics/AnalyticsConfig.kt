/*
 * Holds the settings FirebaseTracker applies when it starts, and builds a shared DEFAULT instance
 * from ConfigBuilder's fixed values. ConfigBuilder reads the platform's debug flag once, when it
 * is constructed, and DEFAULT uses that flag to switch Crashlytics off.
 */
package app.analytics

import app.analytics.events.EventDispatcher
import app.analytics.events.EventFilter
import descriptors.PlatformDescriptor
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import platform.PlatformSpecific

class AnalyticsConfig(
    val sessionTimeout: Duration,
    val eventFilter: EventFilter,
    val crashlyticsEnabled: Boolean,
    val analyticsEnabled: Boolean
) {
    class ConfigBuilder {
        /**
         * Five minutes; FirebaseTracker passes this to Analytics in milliseconds, so 300 seconds
         * becomes 300000.
         */
        val sessionTimeout: Duration = 300.seconds

        val eventFilter = EventDispatcher.ACCEPT_ALL

        /**
         * Throws ClassCastException unless the platform instance implements PlatformDescriptor.
         */
        val debugMode = (PlatformSpecific.getInstance() as PlatformDescriptor).isDebugMode()

        val crashlyticsEnabled = true

        val analyticsEnabled = true
    }

    companion object ConfigCompanion {
        /**
         * Built once, when the companion is first touched, so the platform cast in debugMode runs
         * at that moment.
         */
        val DEFAULT = ConfigBuilder().run {
            AnalyticsConfig(
                sessionTimeout = sessionTimeout,
                eventFilter = eventFilter,
                // Crashlytics collection stays off in debug mode.
                crashlyticsEnabled = if (debugMode) false else crashlyticsEnabled,
                analyticsEnabled = analyticsEnabled
            )
        }
    }
}
