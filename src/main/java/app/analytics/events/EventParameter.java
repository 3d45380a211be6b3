/*
 * Holds one named event value compared by name and value, so parameters with equal fields are
 * equal and hash alike, which Event's array comparison relies on.
 */
package app.analytics.events;

import java.util.Objects;

/**
 * The class representing a simple name-value parameter of the event.
 */
public final class EventParameter {

    public final String name;
    public final Object value;

    public EventParameter(final String name, final Object value) {
        this.name = name;
        this.value = value;
    }

    /**
     * The value comes first and the int is boxed to an Integer, so of(3, "id") prints as {id: 3}.
     */
    public static EventParameter of(final int value, final String name) {
        return new EventParameter(name, value);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof EventParameter)) {
            return false;
        }

        final EventParameter that = (EventParameter) other;
        // A null name or value on this side throws NullPointerException here.
        return name.equals(that.name) && value.equals(that.value);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(name, value);
    }

    @Override
    public final String toString() {
        return "{" + name + ": " + value + '}';
    }
}
