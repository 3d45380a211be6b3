/*
 * View binding for a list item whose root view is itself a TextView. bind wraps that root, and a()
 * returns it as the binding's root view.
 */
package com.zenrolio.timerplus.databinding;

import a2.a_2;

import android.view.View;
import android.widget.TextView;

public final class AbtestDebugListItemBinding implements a_2 {
    public final TextView rootView;

    public AbtestDebugListItemBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public static AbtestDebugListItemBinding bind(View rootView) {
        // A null root throws with the message "rootView", and a root that is not a TextView fails
        // at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new AbtestDebugListItemBinding((TextView) rootView);
    }

    @Override
    public final View a() {
        return this.rootView;
    }
}
