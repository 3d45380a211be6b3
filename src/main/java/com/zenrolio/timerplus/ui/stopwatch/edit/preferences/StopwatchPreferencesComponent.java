package com.zenrolio.timerplus.ui.stopwatch.edit.preferences;

/**
 * Marker type that inject casts the generated component to.
 */
public interface StopwatchPreferencesComponent {
}
