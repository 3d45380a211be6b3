package app.analytics

import app.analytics.events.CustomEvent
import app.analytics.events.Event
import platform.PlatformSpecific

object Analytics {
    /**
     * Runs [paramsBuilder] on a fresh builder and makes the event of [name] with the parameters in
     * the order they were added.
     */
    fun createEvent(name: String, paramsBuilder: EventBuilder.() -> Unit): Event {
        val builder = DefaultEventBuilder().apply(paramsBuilder)
        return CustomEvent(name, *builder.parameters.toTypedArray())
    }

    /** Dispatches [event] through the platform's event logger. */
    fun logEvent(event: Event) {
        PlatformSpecific.getInstance().getLogger().dispatch(event)
    }

    /** Adds [message] to the crash log as user activity; no analytics event is sent. */
    fun log(message: String) {
        PlatformSpecific.getInstance().getLogger().logUserActivity(message)
    }

    /** Reports a caught exception. */
    fun logException(throwable: Throwable) {
        PlatformSpecific.getInstance().getLogger().logException(throwable)
    }
}
