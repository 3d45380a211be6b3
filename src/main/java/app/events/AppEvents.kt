package app.events

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

object AppEvents {
    /**
     * Takes any payload, so subscribers receive untyped events and must check the type.
     */
    val eventFlow = MutableSharedFlow<Any>(0, 1, BufferOverflow.DROP_OLDEST)

    /**
     * Emit an event to the bus. Fire-and-forget; does not suspend.
     */
    fun emit(event: Any) {
        eventFlow.tryEmit(event)
    }

    /**
     * The same flow as [eventFlow], exposed for subscribers.
     */
    val events = eventFlow

    /**
     * The same flow, for the screens that take commands from it (close on DismissDialogsEvent).
     */
    val commands = eventFlow

}
