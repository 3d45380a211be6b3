package com.zenrolio.timerplus.feature.settings.alarm.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Adds Hilt injection to the volume slider's seek bar: its field is filled in the constructor,
 * before AlarmVolumeSeekBar's init block reads it.
 */
public abstract class Hilt_AlarmVolumeSeekBar extends AppCompatSeekBar {

    private boolean injected;

    public Hilt_AlarmVolumeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inject();
    }

    protected void inject() {
        if (!injected && !isInEditMode()) {
            injected = true;
            AlarmVolumeSeekBar_GeneratedInjector injector = (AlarmVolumeSeekBar_GeneratedInjector)
                    ((GeneratedComponentManager<?>) getContext().getApplicationContext()).generatedComponent();
            ((AlarmVolumeSeekBar) this).themeInfoProvider = injector.themeInfoProvider();
        }
    }
}
