package app.compat

import app.analytics.Analytics
import app.analytics.EventBuilder
import platform.PlatformSpecific

/**
 * Logs a named analytics event; [paramsBuilder] adds its parameters.
 */
interface EventLogger {
    fun logEvent(name: String, paramsBuilder: EventBuilder.() -> Unit = {})

    /** Adds [message] to the crash log as user activity; no analytics event is sent. */
    fun logUserActivity(message: String) = Analytics.log(message)

    /** Reports a handled problem with its [message] through the platform's event logger. */
    fun logWarning(message: String, throwable: Throwable) =
        PlatformSpecific.getInstance().getLogger().logWarning(message, throwable)
}
