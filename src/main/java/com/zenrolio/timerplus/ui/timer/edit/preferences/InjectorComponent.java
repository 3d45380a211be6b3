/*
 * Lists the seven dependencies that HiltFragmentBase.inject copies into TimerPreferencesFragment,
 * one getter per field. The screen-mode controller factory is absent because inject builds it
 * itself.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import app.ads.NativeAdController;
import app.compat.EventLogger;
import app.compat.HapticFeedback;
import app.compat.Preferences;
import app.support2.UserTierProvider;
import app.time.format.ShortTimeFormatter;
import inapp.InAppController;

// Entry point implemented by the component that injects TimerPreferencesFragment.
public interface InjectorComponent {
    HapticFeedback hapticFeedback();

    ShortTimeFormatter shortTimeFormatter();

    InAppController inAppController();

    UserTierProvider userTierProvider();

    NativeAdController nativeAdController();

    EventLogger eventLogger();

    Preferences preferences();
}
