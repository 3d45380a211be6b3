package app.analytics.events;

/**
 * Represents the custom event instance that can be used according to event model.
 */
public class CustomEvent extends Event {
    /**
     * Passes name and parameters straight to Event without copying.
     */
    public CustomEvent(final String eventName, final EventParameter... parameters) {
        super(eventName, parameters);
    }
}
