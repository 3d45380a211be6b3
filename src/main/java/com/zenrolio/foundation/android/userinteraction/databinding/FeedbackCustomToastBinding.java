/*
 * Binds the toast layout, requiring one TextView under the root and keeping only the root, which
 * must be a FrameLayout.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class FeedbackCustomToastBinding implements ViewBinding {
    public final FrameLayout rootView;

    public FeedbackCustomToastBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    @NonNull
    public static FeedbackCustomToastBinding bind(@NonNull View view) {
        if (((TextView) view.findViewById(2131428183)) != null) {
            return new FeedbackCustomToastBinding((FrameLayout) view);
        }
        // The single required ID is named directly, as there is no earlier lookup to track.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131428183)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
