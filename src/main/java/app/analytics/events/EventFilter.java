package app.analytics.events;

/**
 * Decides whether an event may pass an EventDispatcher; the first filter that rejects stops it.
 */
public interface EventFilter {
    boolean accept(final Event event);
}
