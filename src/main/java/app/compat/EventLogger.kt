package app.compat

import app.analytics.EventBuilder

/**
 * Logs a named analytics event; [paramsBuilder] adds its parameters.
 */
interface EventLogger {
    fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit = {})
}
