/*
 * Wraps an inflated view whose root must be a FragmentContainerView, exposing it as rootView and
 * returning it from a(); bind does no child lookups, only a null check and the cast.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import J0.a_2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import java.util.Objects;

public final class ActivitySubscription2Binding implements a_2 {
    public final FragmentContainerView rootView;

    public ActivitySubscription2Binding(@NonNull FragmentContainerView fragmentContainerView) {
        this.rootView = fragmentContainerView;
    }

    @NonNull
    public static ActivitySubscription2Binding bind(@NonNull View view) {
        // A null view fails here with a NullPointerException whose message is "rootView", before
        // the cast is tried.
        Objects.requireNonNull(view, "rootView");
        return new ActivitySubscription2Binding((FragmentContainerView) view);
    }

    @Override
    @NonNull
    public final View a() {
        return this.rootView;
    }
}
