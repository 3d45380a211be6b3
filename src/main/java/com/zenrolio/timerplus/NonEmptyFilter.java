/*
 * Tests whether a list of timers has entries: a casts its argument to a List and returns true only
 * when it is non-empty, so a null argument throws.
 */
package com.zenrolio.timerplus;

import com.zenrolio.timerplus.model.data.TimerModel;

import g.a.x.h_2;

import java.util.List;

final class NonEmptyFilter<T> implements h_2 {
    public static final NonEmptyFilter INSTANCE = new NonEmptyFilter();

    @Override
    public boolean a(Object o) {
        return hasItems((List) o);
    }

    public final boolean hasItems(List<TimerModel> it) {
        return !it.isEmpty();
    }
}
