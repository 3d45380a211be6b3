package com.zenrolio.timerplus.ui.timer.list.widget;

import app.compat.EventLogger;
import app.compat.HapticFeedback;

/** What the application's component hands the time-picker sheet. */
public interface TimePickerBottomSheet_GeneratedInjector {
    HapticFeedback hapticFeedback();

    EventLogger eventLogger();
}
