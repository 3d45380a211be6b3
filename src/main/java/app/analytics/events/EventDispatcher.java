package app.analytics.events;

import java.util.ArrayList;

/**
 * Creates inheritor logger which can dispatch all events that are accepted by all of its filters.
 */
public abstract class EventDispatcher implements EventLogger {

    /**
     * Plain ArrayList, so adding or removing during dispatch can throw
     * ConcurrentModificationException.
     */
    public final ArrayList<EventFilter> filters = new ArrayList<>();

    // By default no filters are set, so all events are accepted.
    public static final AcceptAllFilter ACCEPT_ALL = new AcceptAllFilter();

    /**
     * Handles an event that was accepted by all filters.
     *
     * @param event the accepted event
     */
    public abstract void onEvent(final Event event);

    /**
     * Dispatch event if all event filters accept it.
     *
     * @param event the event to dispatch.
     */
    @Override
    public final void dispatch (final Event event) {
        // Filters run in list order and stop at the first rejection, so later filters never see
        // that event. An empty list dispatches everything.
        for (var eventFilter : filters) {
            if (!eventFilter.accept(event)) {
                // Reject event passing.
                return;
            }
        }
        // Raise event passing.
        onEvent(event);
    }
}
