package alarm.settings;

import app.compat.EventLogger;
import app.compat.HapticFeedback;
import app.support2.StringResourceProvider;

/**
 * What the application's component gives a timer's own alarm settings; Hilt_AlarmSettingsFragment
 * casts the component to this and fills AlarmSettingsFragment's fields from it.
 */
public interface AlarmSettingsFragment_GeneratedInjector {
    HapticFeedback hapticFeedback();

    EventLogger eventLogger();

    StringResourceProvider createNotificationHelper();
}
