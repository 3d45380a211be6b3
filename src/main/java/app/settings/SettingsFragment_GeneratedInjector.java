package app.settings;

import app.compat.HapticFeedback;
import app.resources.AppResources;

/**
 * What the application's component gives the settings screen; Hilt_SettingsFragment casts the
 * component to this and fills SettingsFragment's fields from it.
 */
public interface SettingsFragment_GeneratedInjector {
    HapticFeedback hapticFeedback();

    /** The application context and strings, for the share-app chooser. */
    AppResources appResources();
}
