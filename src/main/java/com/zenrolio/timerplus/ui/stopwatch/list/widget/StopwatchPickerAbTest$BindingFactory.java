/*
 * One-argument function, as set by super(1), that creates the ViewStopwatchAbtestBinding for a
 * picker. It casts its argument to ViewGroup, looks up the binding class through
 * ViewBindingReflection and binds it to the ViewGroup captured at construction.
 */
package com.zenrolio.timerplus.ui.stopwatch.list.widget;

import android.view.ViewGroup;

import bindings.ViewBindingReflection;

import com.zenrolio.timerplus.databinding.ViewStopwatchAbtestBinding;

import qi.l_2;

public final class StopwatchPickerAbTest$BindingFactory extends l_2 implements pi.l_2 {
    public final ViewGroup $this_viewBinding;

    public StopwatchPickerAbTest$BindingFactory(ViewGroup viewGroup) {
        super(1);
        this.$this_viewBinding = viewGroup;
    }

    @Override
    public Object s(Object it) {
        // An argument that is not a ViewGroup makes the cast throw ClassCastException.
        return ViewBindingReflection.forClass((ViewGroup)it, "it", ViewStopwatchAbtestBinding.class).bind(this.$this_viewBinding);
    }
}
