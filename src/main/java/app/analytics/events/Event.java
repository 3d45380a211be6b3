package app.analytics.events;

import java.util.Arrays;

/**
 * The unit of analytics logging.
 */
public class Event {

    public final String name;
    public final EventParameter[] parameters;

    /**
     * Creates the new event.
     *
     * @param name The name of the event.
     * @param parameters The list of event parameters, or an empty array.
     */
    public Event(final String name, final EventParameter... parameters) {
        this.name = name;
        // The array is kept as passed, so later changes to it by the caller change this event's
        // equality and hash.
        this.parameters = parameters;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof Event)) {
            return false;
        }

        final Event that = (Event) other;
        // Parameters compare element by element and in order; name must not be null.
        return name.equals(that.name) && Arrays.equals(parameters, that.parameters);
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, so equal events hash alike.
        final int result = 31 * name.hashCode();
        return result + Arrays.hashCode(parameters);
    }

    @Override
    public final String toString() {
        var r = new StringBuilder("Event: ");

        var parametersStr = "";
        // An empty parameter array adds no text after the name.
        if(parameters.length > 0) {
            parametersStr = " " + Arrays.asList(parameters);
        }

        return r.append(name).append(parametersStr).toString();
    }
}
