package app.timer.ui;

import app.compat.HapticFeedback;

/**
 * The face of the application's component that HiltTimerPickerView casts generatedComponent() to.
 */
public interface PickerInjectable {
    HapticFeedback hapticFeedback();
}
