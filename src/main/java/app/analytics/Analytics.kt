package app.analytics

import app.analytics.events.CustomEvent
import app.analytics.events.Event

object Analytics {
    /**
     * Runs [paramsBuilder] on a fresh builder and makes the event of [name] with the parameters in
     * the order they were added.
     */
    fun createEvent(name: String, paramsBuilder: EventBuilder.() -> Unit): Event {
        val builder = DefaultEventBuilder().apply(paramsBuilder)
        return CustomEvent(name, *builder.parameters.toTypedArray())
    }
}
