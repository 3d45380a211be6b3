package com.zenrolio.timerplus.feature.settings.alarm.widget;

import theming.ThemeInfoProvider;

/**
 * What the application's component gives the volume slider's seek bar.
 */
public interface AlarmVolumeSeekBar_GeneratedInjector {
    ThemeInfoProvider themeInfoProvider();
}
