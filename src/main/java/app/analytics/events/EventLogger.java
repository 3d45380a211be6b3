/*
 * Contract for analytics sinks: dispatch must be implemented, while the exception, warning,
 * activity, session and dimension calls do nothing unless overridden.
 */
package app.analytics.events;

public interface EventLogger {
    /**
     * Dispatch event.
     *
     * @param event the event to dispatch.
     */
    void dispatch(final Event event);

    default void logException(final Throwable e) {
    }

    default void logWarning(final String message, final Throwable e) {
    }

    default void logUserActivity(final String activity) {
    }

    default void logSessionState(final String state) {
    }

    default void logCustomDimension(final String key, final String value) {
    }
}
