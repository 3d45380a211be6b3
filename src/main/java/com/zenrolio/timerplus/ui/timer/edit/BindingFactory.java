/*
 * Supplies the timer edit screen's view binding: each call to b() inflates a new
 * ActivityTimerEditBinding from the stored activity's layout inflater, with no parent, which
 * TimerEditActivity then sets as its content view.
 */
package com.zenrolio.timerplus.ui.timer.edit;

import android.app.Activity;
import android.view.LayoutInflater;

import com.zenrolio.timerplus.databinding.ActivityTimerEditBinding;

import h.c0.d.k_2;
import h.c0.d.l_2;

public final class BindingFactory extends l_2 implements h.c0.c.a {
    final Activity activity;

    public BindingFactory(Activity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final d.u.a b() {
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        k_2.b(layoutInflater, "layoutInflater");
        return ActivityTimerEditBinding.inflate(layoutInflater);
    }
}
