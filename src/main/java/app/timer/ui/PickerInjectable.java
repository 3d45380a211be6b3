package app.timer.ui;

/**
 * Marker type that HiltTimerPickerView casts generatedComponent() to.
 */
public interface PickerInjectable {
}
