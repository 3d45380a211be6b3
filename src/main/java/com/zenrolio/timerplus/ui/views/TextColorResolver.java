/*
 * Each call to invoke or resolve looks up the color bound to colorAttr in the context's theme.
 * CircularTimerDisplay holds it in a lazy for the time text color, so in that view the lookup runs
 * once.
 */
package com.zenrolio.timerplus.ui.views;

import android.content.Context;

import com.shared.android.extensions.theme.ThemeColors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextColorResolver extends Lambda<Integer> implements Function0<Integer> {
    final Context context;
    final int colorAttr;

    public TextColorResolver(final Context context, final int colorAttr) {
        super(0);
        this.context = context;
        this.colorAttr = colorAttr;
    }

    public final int resolve() {
        return ThemeColors.resolveColor(context, colorAttr, null, false, 6, null);
    }

    @Override
    public Integer invoke() {
        return resolve();
    }
}
