/*
 * Checks that a RelativeLayout row contains an ImageView and two TextViews, then wraps only the
 * root. The binding gives access to nothing but that root, which a() returns.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import J0.a_2;

import views.ViewFinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ItemSubscriptionNewFeatureBinding implements a_2 {
    public final RelativeLayout rootView;

    public ItemSubscriptionNewFeatureBinding(@NonNull RelativeLayout relativeLayout) {
        this.rootView = relativeLayout;
    }

    @NonNull
    public static ItemSubscriptionNewFeatureBinding bind(@NonNull View view) {
        // The child views are required to be present, but none is kept in the binding
        if (((ImageView) ViewFinder.findViewById(2131427727, view)) == null) {
            // Checks run in the order image, first text, second text, each throwing on its own, so
            // a row lacking every child reports only the image.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427727)));
        }
        if (((TextView) ViewFinder.findViewById(2131428125, view)) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131428125)));
        }
        if (((TextView) ViewFinder.findViewById(2131428180, view)) != null) {
            // The root cast happens only once all three checks pass; a root of another class
            // throws ClassCastException.
            return new ItemSubscriptionNewFeatureBinding((RelativeLayout) view);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131428180)));
    }

    @Override
    @NonNull
    public final View a() {
        return this.rootView;
    }
}
