package app.events

import qa.d1

object AppEvents {
    /**
     * Takes any payload, so subscribers receive untyped events and must check the type.
     */
    val eventFlow = d1.b(0, 1, 5)

    /**
     * Emit an event to the bus. Fire-and-forget; does not suspend.
     */
    fun emit(event: Any) {
        eventFlow.a(event)
    }

    /**
     * The same flow as [eventFlow], exposed for subscribers.
     */
    val events = eventFlow

}
