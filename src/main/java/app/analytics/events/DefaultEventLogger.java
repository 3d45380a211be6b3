/*
 * Writes analytics calls as text lines to a logger named DefaultUsageLogger, created at Debug
 * level. Events reach onEvent only after the inherited dispatch has passed them through every
 * filter. Each method reads the logger's emitter and formats a line only when that level is
 * enabled.
 */
package app.analytics.events;

import app.util2.ObjectFormatter;
import logging.LogEmitter;
import logging.LogLevel;
import logging.Logger;
import logging.LoggerFactory;

public class DefaultEventLogger extends EventDispatcher {
    public final Logger logger;

    public DefaultEventLogger() {
        logger = LoggerFactory.create("DefaultUsageLogger", LogLevel.Debug);
    }

    @Override
    public final void logWarning(final String message, final Throwable e) {
        final String description = ObjectFormatter.describeThrowable(e);
        final LogEmitter emitter = logger.emitter;
        // Only the formatted line depends on the warn level; the stack trace below is printed
        // either way.
        if (emitter.warnEnabled) {
            emitter.log("WARN", "%s: %s", message, description);
        }
        e.printStackTrace();
    }

    @Override
    public final void logCustomDimension(final String key, final String value) {
        final LogEmitter emitter = logger.emitter;
        if (emitter.debugEnabled) {
            emitter.log("DEBUG", "Custom dimension: %s=%s", key, value);
        }
    }

    @Override
    public final void logException(final Throwable e) {
        // Exceptions bypass the logger entirely and print only their stack trace.
        e.printStackTrace();
    }

    @Override
    public final void logUserActivity(final String activity) {
        final LogEmitter emitter = logger.emitter;
        if (emitter.debugEnabled) {
            emitter.log("DEBUG", "Log user activity: %s", activity);
        }
    }

    @Override
    public final void logSessionState(final String state) {
        final LogEmitter emitter = logger.emitter;
        if (emitter.debugEnabled) {
            // The key is the literal Task, so state paused logs as Task=paused.
            emitter.log("DEBUG", "LogSessionState: %s=%s", "Task", state);
        }
    }

    @Override
    public final void onEvent(final Event event) {
        final LogEmitter emitter = logger.emitter;
        // The event's toString supplies the text, so an event open with parameter id 3 logs as
        // LogEvent: Event: open [{id: 3}].
        if (emitter.debugEnabled) {
            emitter.log("DEBUG", "%s: %s", "LogEvent", event);
        }
    }
}
