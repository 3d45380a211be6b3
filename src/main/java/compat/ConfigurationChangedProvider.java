/*
 * Lets callers add and remove EventConsumer listeners for configuration changes.
 */
package compat;

import util.EventConsumer;

public interface ConfigurationChangedProvider {
    void addOnConfigurationChangedListener(EventConsumer consumer);

    void removeOnConfigurationChangedListener(EventConsumer consumer);
}
