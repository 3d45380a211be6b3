package app.compat

import app.analytics.Analytics
import app.analytics.EventBuilder
import platform.PlatformSpecific

/**
 * Routes [logEvent] calls to the platform's event logger, looked up on first use.
 */
class AnalyticsLogger : EventLogger {

    /** Analytics event dispatcher, lazily initialized on first access. */
    private val analytics = lazy { PlatformSpecific.getInstance().getLogger() }

    /**
     * Builds an event via [paramsBuilder] and dispatches it through the platform's event logger.
     */
    override fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit) {
        // The first call creates the dispatcher, and later calls reuse it because lazy caches the
        // first value.
        val event = Analytics.createEvent(name, paramsBuilder)
        analytics.value.dispatch(event)
    }
}
