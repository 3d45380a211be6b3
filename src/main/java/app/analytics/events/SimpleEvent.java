/*
 * Event subtype that only forwards its name and parameters to CustomEvent.
 */
package app.analytics.events;

public class SimpleEvent extends CustomEvent {

    public SimpleEvent(final String name, final EventParameter... parameters) {
        super(name, parameters);
    }
}
