/*
 * Binds a header text and three horizontal plan buttons of one root view into final fields. bind
 * looks them up in order and returns a binding only when all four are present. Otherwise it throws
 * with the resource name of the first missing ID, and lookups after that one are never made.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.subscription.R;
import com.zenrolio.foundation.android.userinteraction.subscription.component.HorizontalPlanButton;

public final class ViewVerticalPlansBinding implements ViewBinding {
    public final View rootView;
    public final HorizontalPlanButton firstPlanButton;
    public final HorizontalPlanButton secondPlanButton;
    public final HorizontalPlanButton thirdPlanButton;
    public final TextView titleText;

    /**
     * Stores the views as given without checks; only bind guarantees they are non-null.
     */
    public ViewVerticalPlansBinding(View rootView, TextView titleText, HorizontalPlanButton firstPlanButton,
                                    HorizontalPlanButton secondPlanButton, HorizontalPlanButton thirdPlanButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.firstPlanButton = firstPlanButton;
        this.secondPlanButton = secondPlanButton;
        this.thirdPlanButton = thirdPlanButton;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewVerticalPlansBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up. If second_plan_button is missing, id is
        // second_plan_button when control reaches the throw, and the third button is never
        // searched.
        int id;
        id = R.id.header_text;
        // The titleText field is taken from the view with ID header_text.
        TextView titleText = (TextView) ViewFinder.findChildViewById(R.id.header_text, rootView);
        if (titleText != null) {
            id = R.id.first_plan_button;
            HorizontalPlanButton firstPlanButton =
                    (HorizontalPlanButton) ViewFinder.findChildViewById(R.id.first_plan_button, rootView);
            if (firstPlanButton != null) {
                id = R.id.second_plan_button;
                HorizontalPlanButton secondPlanButton =
                        (HorizontalPlanButton) ViewFinder.findChildViewById(R.id.second_plan_button, rootView);
                if (secondPlanButton != null) {
                    id = R.id.third_plan_button;
                    HorizontalPlanButton thirdPlanButton =
                            (HorizontalPlanButton) ViewFinder.findChildViewById(R.id.third_plan_button, rootView);
                    if (thirdPlanButton != null) {
                        return new ViewVerticalPlansBinding(rootView, titleText, firstPlanButton,
                                secondPlanButton, thirdPlanButton);
                    }
                }
            }
        }
        // Only reached through a failed null check, because the single return sits in the
        // innermost branch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
