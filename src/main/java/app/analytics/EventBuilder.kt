package app.analytics

import app.analytics.events.EventParameter

/**
 * Collects the parameters of an event inside a logEvent builder block.
 */
interface EventBuilder {
    fun add(parameter: EventParameter)

    fun param(name: String, value: Any): EventParameter = EventParameter(name, value)

    /** Adds [value] under [name]; a null value adds nothing. */
    fun put(name: String, value: Any?) {
        if (value != null) add(EventParameter(name, value))
    }

    /** The paywall's parameters, as its open event sends them. */
    fun putSubscriptionParams(placement: String, subscriptionType: String, type: Any, source: String?) {
        put("placement", placement)
        put("type", subscriptionType)
        put("subscription", type)
        put("source", source)
    }
}

class DefaultEventBuilder : EventBuilder {
    val parameters = mutableListOf<EventParameter>()

    override fun add(parameter: EventParameter) {
        parameters.add(parameter)
    }
}
