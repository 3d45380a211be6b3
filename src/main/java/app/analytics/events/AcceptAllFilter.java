/*
 * Event filter whose accept returns true for every event, so it never blocks dispatch.
 */
package app.analytics.events;

public final class AcceptAllFilter implements EventFilter {
    @Override
    public final boolean accept(final Event event) {
        return true;
    }
}
