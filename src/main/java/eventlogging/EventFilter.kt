package eventlogging

import app.analytics.events.Event

/**
 * Lets through only the events whose name is on the logger's whitelist.
 */
class EventFilter(private val logger: AppsFlyerEventLogger) : app.analytics.events.EventFilter {
    override fun accept(event: Event): Boolean = event.name in logger.eventWhitelist
}
