/*
 * Supplies TimerDisplay's lazy binding. invoke calls ViewItemTimerBinding.bind on the stored
 * group, which must already contain the inflated view_item_timer children, and the Lazy wrapper
 * keeps the single result instead of binding again.
 */
package com.zenrolio.timerplus.ui.views;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.zenrolio.timerplus.databinding.ViewItemTimerBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TimerDisplay$BindingInitializer extends Lambda implements Function0<ViewBinding> {

    final ViewGroup viewGroup;

    @Override
    public final ViewBinding invoke() {
        return ViewItemTimerBinding.bind(viewGroup);
    }

    public TimerDisplay$BindingInitializer(ViewGroup viewGroup) {
        super(0);
        this.viewGroup = viewGroup;
    }
}
