/*
 * Binds a layout whose root is itself a FrameLayout, with no child lookups at all.
 */
package com.zenrolio.timerplus.feature.settings.databinding;

import binding.BindingClassHolder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class ItemPreferenceInfoBinding implements BindingClassHolder {
    public final FrameLayout rootView;

    public ItemPreferenceInfoBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @NonNull
    public static ItemPreferenceInfoBinding bind(@NonNull View view) {
        // The explicit check gives the message rootView for a null argument; a root that is not a
        // FrameLayout fails at the cast below.
        if (view == null) throw new NullPointerException("rootView");
        return new ItemPreferenceInfoBinding((FrameLayout)view);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
