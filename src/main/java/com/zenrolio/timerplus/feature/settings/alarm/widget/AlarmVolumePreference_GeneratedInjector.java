package com.zenrolio.timerplus.feature.settings.alarm.widget;

import app.alarm.sound2.AlarmVolumePreviewPlayer;
import app.alarm.sound2.TimedRingtonePlayer;
import app.compat.Preferences;

/**
 * What the application's component gives the volume slider; Hilt_AlarmVolumePreference casts the
 * component to this and fills AlarmVolumePreference's fields from it.
 */
public interface AlarmVolumePreference_GeneratedInjector {
    Preferences preferences();

    /** The ringtone preview player (id 49). */
    TimedRingtonePlayer ringtonePreviewPlayer();

    AlarmVolumePreviewPlayer alarmVolumePreviewPlayer();
}
