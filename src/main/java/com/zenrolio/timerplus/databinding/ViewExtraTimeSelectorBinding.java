/*
 * Wraps a root view that has no required children: bind only rejects a null root, and getRoot
 * returns the stored view.
 */
package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;

import android.view.View;

import androidx.annotation.NonNull;

public final class ViewExtraTimeSelectorBinding implements BindingClassHolder {

    @NonNull
    public final View rootView;

    public ViewExtraTimeSelectorBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ViewExtraTimeSelectorBinding bind(@NonNull View rootView) {
        // This explicit check means a null passed by a caller that ignores @NonNull fails here,
        // with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewExtraTimeSelectorBinding(rootView);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
