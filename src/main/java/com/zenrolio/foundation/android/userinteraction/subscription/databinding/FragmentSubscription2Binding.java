/*
 * Binds a RelativeLayout root and three required FrameLayout children found by resource id. bind
 * looks up each child in turn and stops at the first null result, throwing a NullPointerException
 * that names that resource. Only when all three are found does it cast the root and build the
 * binding, whose a() returns the root.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import J0.a_2;

import views.ViewFinder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

public final class FragmentSubscription2Binding implements a_2 {
    public final FrameLayout contentFrame;
    public final RelativeLayout rootView;
    public final FrameLayout secondFrame;
    public final FrameLayout thirdFrame;

    public FragmentSubscription2Binding(@NonNull RelativeLayout relativeLayout, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull FrameLayout frameLayout3) {
        this.rootView = relativeLayout;
        this.contentFrame = frameLayout;
        this.secondFrame = frameLayout2;
        this.thirdFrame = frameLayout3;
    }

    @NonNull
    public static FragmentSubscription2Binding bind(@NonNull View view) {
        // id is reassigned before each lookup. If, say, the second lookup returns null, the
        // exception below names the second resource rather than the first.
        int id = 2131427439;
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findViewById(id, view);
        if (frameLayout != null) {
            id = 2131427528;
            FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findViewById(id, view);
            if (frameLayout2 != null) {
                id = 2131427964;
                FrameLayout frameLayout3 = (FrameLayout) ViewFinder.findViewById(id, view);
                if (frameLayout3 != null) {
                    return new FragmentSubscription2Binding((RelativeLayout) view, frameLayout, frameLayout2, frameLayout3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View a() {
        return this.rootView;
    }
}
