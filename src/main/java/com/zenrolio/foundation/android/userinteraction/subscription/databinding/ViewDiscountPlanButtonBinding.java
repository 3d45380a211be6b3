/*
 * Binds a plan button layout by finding three required TextView children, stored as badgeText,
 * subtitleText and titleText. Unlike the other bindings here, the root is kept as a plain View, so
 * no cast on it can fail.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import J0.a_2;

import views.ViewFinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ViewDiscountPlanButtonBinding implements a_2 {
    public final TextView badgeText;
    public final View rootView;
    public final TextView subtitleText;
    public final TextView titleText;

    public ViewDiscountPlanButtonBinding(@NonNull View view, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = view;
        this.badgeText = textView;
        this.subtitleText = textView2;
        this.titleText = textView3;
    }

    @NonNull
    public static ViewDiscountPlanButtonBinding bind(@NonNull View view) {
        // id is reassigned before each of the three lookups, so if only the third returns null,
        // the exception names the third resource.
        int id = 2131427572;
        TextView textView = (TextView) ViewFinder.findViewById(id, view);
        if (textView != null) {
            id = 2131427945;
            TextView textView2 = (TextView) ViewFinder.findViewById(id, view);
            if (textView2 != null) {
                id = 2131427963;
                TextView textView3 = (TextView) ViewFinder.findViewById(id, view);
                if (textView3 != null) {
                    // The root is passed through uncast, and a() returns it.
                    return new ViewDiscountPlanButtonBinding(view, textView, textView2, textView3);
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
