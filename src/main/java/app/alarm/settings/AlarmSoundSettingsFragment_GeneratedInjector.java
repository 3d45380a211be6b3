package app.alarm.settings;

import androidx.lifecycle.ViewModelProvider;

import app.compat.EventLogger;
import app.compat.HapticFeedback;
import app.support2.StringResourceProvider;

/**
 * What the application's component gives the alarm sound screen; Hilt_AlarmSoundSettingsFragment
 * casts the component to this and fills AlarmSoundSettingsFragment's fields from it.
 */
public interface AlarmSoundSettingsFragment_GeneratedInjector {
    HapticFeedback hapticFeedback();

    EventLogger eventLogger();

    StringResourceProvider createNotificationHelper();

    /** Makes the screen's RingtonePickerViewModel over the ringtone sources and the user's music. */
    ViewModelProvider.Factory ringtonePickerViewModelFactory();
}
