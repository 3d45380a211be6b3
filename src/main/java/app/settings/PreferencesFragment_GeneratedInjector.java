package app.settings;

import androidx.lifecycle.ViewModelProvider;

import app.ads.NativeAdController;
import app.compat.EventLogger;
import app.compat.HapticFeedback;
import app.compat.Preferences;
import app.lifecycle.BatteryOptManager;
import app.support2.UserTierProvider;

import inapp.InAppController;

/**
 * What the application's component gives the settings list; InjectedFragment casts the component
 * to this and fills PreferencesFragment's fields from it.
 */
public interface PreferencesFragment_GeneratedInjector {
    HapticFeedback hapticFeedback();

    Preferences preferences();

    InAppController inAppController();

    NativeAdController nativeAdController();

    UserTierProvider userTierProvider();

    EventLogger eventLogger();

    BatteryOptManager batteryOptManager();

    /** Makes the battery-optimization view model the list shares with the main screen. */
    ViewModelProvider.Factory mainViewModelFactory();
}
