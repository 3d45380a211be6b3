package com.zenrolio.timerplus.ui.main

import android.media.AudioManager
import android.view.WindowManager
import app.alarm.sound.VolumeLevel
import app.settings2.AlarmPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

// Collects the flow for as long as the launching scope is active
internal fun collectingBlock(flow: Flow<*>): suspend CoroutineScope.() -> Unit = {
    flow.collect()
}

// Applies the keep-screen-on preference to the activity window
internal fun MainActivity.keepScreenOnUpdater(): suspend (Unit) -> Unit = {
    val timerPreferences = preferences as AlarmPreferences
    val keepScreenOn = timerPreferences.keepScreenOn
    if (keepScreenOn) {
        // Both branches act, so turning the preference off clears a flag added earlier.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    } else {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}

// Routes the hardware volume keys to the audio stream chosen in the preferences
internal fun MainActivity.volumeStreamUpdater(): suspend (Unit) -> Unit = {
    val stream = when (VolumeLevel.valueOf(preferences.alarmStream)) {
        // valueOf throws if the stored name matches no VolumeLevel constant. While this activity
        // is in front, the volume keys then adjust the chosen stream.
        VolumeLevel.ALARM -> AudioManager.STREAM_ALARM
        VolumeLevel.MEDIA -> AudioManager.STREAM_MUSIC
        VolumeLevel.SYSTEM -> AudioManager.STREAM_SYSTEM
    }
    volumeControlStream = stream
}
