package app.compat

import app.analytics.Analytics
import app.analytics.EventBuilder
import app.events.EventDispatcher

/**
 * Routes [logEvent] calls to the lazily created [EventDispatcher].
 */
class AnalyticsLogger : EventLogger {

    /** Analytics event dispatcher, lazily initialized on first access. */
    private val analytics = lazy(LazyProvider(0))

    /**
     * Builds an event via [paramsBuilder] and dispatches it through the [EventDispatcher].
     */
    override fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit) {
        // The first call creates the dispatcher, and later calls reuse it because lazy caches the
        // first value.
        val event = Analytics.createEvent(name, paramsBuilder)
        (analytics.value as EventDispatcher).dispatch(event)
    }
}
