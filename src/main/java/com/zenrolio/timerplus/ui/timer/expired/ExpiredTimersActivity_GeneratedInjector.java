package com.zenrolio.timerplus.ui.timer.expired;

import androidx.lifecycle.ViewModelProvider;

import app.compat.HapticFeedback;
import app.compat.Preferences;

/**
 * What the application's component gives the expired-timers screen; Hilt_ExpiredTimersActivity
 * casts the component to this and fills ExpiredTimersActivity's fields from it.
 */
public interface ExpiredTimersActivity_GeneratedInjector {
    Preferences preferences();

    HapticFeedback hapticFeedback();

    /** Builds app.timer2.TimerViewModel over the expired timers and the timer use cases. */
    ViewModelProvider.Factory expiredTimersViewModelFactory();
}
