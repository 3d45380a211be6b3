package com.zenrolio.timerplus.feature.notifications.batteryopt;

import app.compat.EventLogger;
import app.lifecycle.BatteryOptManager;

/**
 * What the application's component gives the battery-optimisation proxy; ComponentEntryPoint casts
 * the component to this and fills BatteryOptProxyActivity's fields from it.
 */
public interface BatteryOptProxyActivity_GeneratedInjector {
    EventLogger eventLogger();

    BatteryOptManager batteryOptManager();
}
