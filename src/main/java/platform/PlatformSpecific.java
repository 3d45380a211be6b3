/*
 * Holds the installed AndroidPlatformSpecific and an optional EventLogger. getInstance throws
 * UnsupportedOperationException until instance is set, and getLogger falls back to a
 * DefaultEventLogger when logger is null.
 */
package platform;

import device.AndroidPlatformSpecific;
import app.analytics.events.DefaultEventLogger;
import app.analytics.events.EventLogger;

public abstract class PlatformSpecific {
    public static AndroidPlatformSpecific instance;

    public EventLogger logger;

    static {
        new PlatformLogger();
    }

    public static PlatformSpecific getInstance() {
        AndroidPlatformSpecific current = instance;
        if (current == null) {
            throw new UnsupportedOperationException("PlatformSpecific is not initialized.");
        }

        return current;
    }

    public final EventLogger getLogger() {
        EventLogger current = logger;
        if (current == null) {
            // The fallback is not stored, so every call made while logger is null creates a new
            // DefaultEventLogger.
            return new DefaultEventLogger();
        }

        return current;
    }
}
