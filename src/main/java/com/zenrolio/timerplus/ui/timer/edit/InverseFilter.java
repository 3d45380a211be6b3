/*
 * Predicate that passes a Boolean only when it is false; TimerEditActivity uses its shared
 * INSTANCE to react to focus loss.
 */
package com.zenrolio.timerplus.ui.timer.edit;

import g.a.x.h_2;

import h.c0.d.k_2;

final class InverseFilter<T> implements h_2<Boolean> {
    public static final InverseFilter INSTANCE = new InverseFilter();

    InverseFilter() {
    }

    @Override
    public final boolean a(Boolean bool) {
        k_2.c(bool, "it");
        return !bool.booleanValue();
    }
}
