/*
 * A seek bar that dims itself to half opacity when disabled and returns to full opacity when
 * enabled. The shorter constructors go through the mask constructor, which falls back to the
 * theme's seekBarStyle attribute.
 */
package com.zenrolio.timerplus.ui.settings.alarm.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.zenrolio.timerplus.R;

import sh.g_2;

public final class AlarmVolumeSeekBar extends AppCompatSeekBar {
    public AlarmVolumeSeekBar(Context context) {
        this(context, null, 0, 6, null);
    }

    public AlarmVolumeSeekBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public AlarmVolumeSeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public AlarmVolumeSeekBar(Context context, AttributeSet attributeSet, int i, int i2, g_2 marker) {
        // Bit 2 drops attributeSet and bit 4 replaces i with R.attr.seekBarStyle; the one-argument
        // constructor passes 6 and so does both.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? R.attr.seekBarStyle : i);
    }

    @Override
    public void setEnabled(boolean z) {
        super.setEnabled(z);
        // Alpha is reset on every call, so the dimming always matches the latest enabled flag.
        setAlpha(z ? 1.0f : 0.5f);
    }
}
