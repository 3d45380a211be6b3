/*
 * Binds a ContentScrollView root with a single required FrameLayout child stored as contentFrame.
 * bind throws a NullPointerException naming the child's resource when the lookup returns null, and
 * a() returns the root.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import J0.a_2;

import views.ViewFinder;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.subscription.view.ContentScrollView;

public final class IncludeContentScrollableBinding implements a_2 {
    public final FrameLayout contentFrame;
    public final ContentScrollView rootView;

    public IncludeContentScrollableBinding(@NonNull ContentScrollView contentScrollView, @NonNull FrameLayout frameLayout) {
        this.rootView = contentScrollView;
        this.contentFrame = frameLayout;
    }

    @NonNull
    public static IncludeContentScrollableBinding bind(@NonNull View view) {
        // With only one lookup, the id is written as a literal twice instead of held in a
        // variable, so the lookup and the message must keep using the same value.
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findViewById(2131427528, view);
        if (frameLayout != null) {
            return new IncludeContentScrollableBinding((ContentScrollView) view, frameLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427528)));
    }

    @Override
    @NonNull
    public final View a() {
        return this.rootView;
    }
}
