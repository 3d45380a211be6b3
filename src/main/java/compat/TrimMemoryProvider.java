/*
 * Lets callers add and remove EventConsumer listeners for trim-memory events.
 */
package compat;

import util.EventConsumer;

public interface TrimMemoryProvider {
    void addOnTrimMemoryListener(EventConsumer consumer);

    void removeOnTrimMemoryListener(EventConsumer consumer);
}
