package com.zenrolio.timerplus.feature.settings.alarm.widget;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManager;
import volume.BaseVolumePreference;

/**
 * Adds Hilt injection to the volume slider: its fields are filled in the constructor, before
 * AlarmVolumePreference's own initializers run. inject() casts this to AlarmVolumePreference, so
 * that is the only subclass it supports.
 */
public abstract class Hilt_AlarmVolumePreference extends BaseVolumePreference {

    private boolean injected;

    public Hilt_AlarmVolumePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inject();
    }

    protected void inject() {
        // The layout preview has no application component.
        if (!injected && !isInEditMode()) {
            injected = true;
            AlarmVolumePreference_GeneratedInjector injector = (AlarmVolumePreference_GeneratedInjector)
                    ((GeneratedComponentManager<?>) getContext().getApplicationContext()).generatedComponent();
            AlarmVolumePreference view = (AlarmVolumePreference) this;
            view.preferences = injector.preferences();
            view.ringtonePreviewPlayer = injector.ringtonePreviewPlayer();
            view.alarmVolumePreviewPlayer = injector.alarmVolumePreviewPlayer();
        }
    }
}
