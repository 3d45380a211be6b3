/*
 * Looks up the theme color attribute resId in context for the normal stroke tint, and only when
 * invoke runs; the Lazy holding this object calls invoke once and keeps the boxed result of
 * resolveColor.
 */
package com.zenrolio.timerplus.ui.views;

import android.content.Context;

import common.android.ktx.core.theme.ThemeAttributes;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TimerControlButton$NormalStrokeColorInitializer extends Lambda implements Function0<Integer> {

    final Context context;
    final int resId;

    public final int resolveColor() {
        return ThemeAttributes.resolveColor(context, resId, null, false, 6, null);
    }

    public TimerControlButton$NormalStrokeColorInitializer(Context context, int resId) {
        super(0);
        this.context = context;
        this.resId = resId;
    }

    @Override
    public Integer invoke() {
        return resolveColor();
    }
}
