package stopwatch;

import androidx.lifecycle.ViewModelProvider;

import app.compat.EventLogger;
import app.compat.HapticFeedback;
import app.compat.Preferences;
import app.time.format.DurationFormatterImpl;

/**
 * What the application's component gives the stopwatch tab; Hilt_StopwatchFragment casts the
 * component to this and fills StopwatchFragment's fields from it.
 */
public interface StopwatchFragment_GeneratedInjector {
    Preferences preferences();

    HapticFeedback hapticFeedback();

    EventLogger eventLogger();

    DurationFormatterImpl durationFormatter();

    /** Builds StopwatchViewModel from the stopwatch use cases. */
    ViewModelProvider.Factory stopwatchViewModelFactory();
}
