/*
 * Supplies a ViewCircularTimerBinding bound to the given ViewGroup each time it is invoked.
 * CircularTimerDisplay keeps it in a lazy, so bind first runs when the binding is used, after the
 * layout has been inflated.
 */
package com.zenrolio.timerplus.ui.views;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenrolio.timerplus.databinding.ViewCircularTimerBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BindingSupplier extends Lambda<ViewBinding> implements Function0<ViewBinding> {
    final ViewGroup viewGroup;

    public BindingSupplier(final ViewGroup viewGroup) {
        super(0);
        this.viewGroup = viewGroup;
    }

    @Override
    public final ViewBinding invoke() {
        return ViewCircularTimerBinding.bind(viewGroup);
    }
}
