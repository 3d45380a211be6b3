/*
 * Supplies the list of event loggers for one logger configuration variant.
 */
package com.zenrolio.foundation.advertising.configuration;

import java.util.List;

import app.analytics.events.EventLogger;

public interface ILoggerConfigurationVariant {
    List<EventLogger> createLoggers();
}
