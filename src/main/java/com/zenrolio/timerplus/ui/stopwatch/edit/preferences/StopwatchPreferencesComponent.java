package com.zenrolio.timerplus.ui.stopwatch.edit.preferences;

import app.compat.EventLogger;
import app.compat.HapticFeedback;
import app.support2.UserTierProvider;
import app.time.format.ShortTimeFormatter;
import inapp.InAppController;

/**
 * The type that inject casts the generated component to, with what the stopwatch settings page
 * gets from it.
 */
public interface StopwatchPreferencesComponent {
    HapticFeedback hapticFeedback();

    ShortTimeFormatter shortTimeFormatter();

    InAppController inAppController();

    UserTierProvider userTierProvider();

    EventLogger eventLogger();
}
