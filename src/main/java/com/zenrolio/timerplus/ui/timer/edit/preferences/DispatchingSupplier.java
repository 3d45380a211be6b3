/*
 * Zero-argument supplier that defers one of two fragment factory calls until invoke. Variant 0
 * calls the screen-mode controller lambda. Every other variant calls createLazyValue, and the
 * fragment captured at construction is passed to either one.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import kotlin.jvm.functions.Function0;

public final class DispatchingSupplier implements Function0 {
    // Selects which fragment callback this instance forwards to.
    public final int variant;
    public final TimerPreferencesFragment fragment;

    public DispatchingSupplier(TimerPreferencesFragment timerPreferencesFragment, int variant) {
        this.variant = variant;
        this.fragment = timerPreferencesFragment;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                return TimerPreferencesFragment.createScreenModeController$lambda$5(this.fragment);
            default:
                return TimerPreferencesFragment.createLazyValue(this.fragment);
        }
    }
}
