package app.analytics

import app.analytics.events.EventParameter

/**
 * Collects the parameters of an event inside a logEvent builder block.
 */
interface EventBuilder {
    fun add(parameter: EventParameter)

    fun param(name: String, value: Any): EventParameter = EventParameter(name, value)
}

class DefaultEventBuilder : EventBuilder {
    val parameters = mutableListOf<EventParameter>()

    override fun add(parameter: EventParameter) {
        parameters.add(parameter)
    }
}
