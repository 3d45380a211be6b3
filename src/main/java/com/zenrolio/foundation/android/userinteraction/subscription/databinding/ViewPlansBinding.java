/*
 * Exposes the views of a three-plan layout as typed final fields: a title, three plan buttons, two
 * subtitle texts and a trial text. The static bind method checks nine children of the root view
 * one after another, with each check nested inside the previous success. It therefore either
 * returns a complete binding or throws naming the first absent ID. The plan separator and the
 * second subtitle container take part in that check but are not stored. Callers obtain the binding
 * from an already inflated root and then use the fields directly.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.subscription.R;
import com.zenrolio.foundation.android.userinteraction.subscription.component.PlanButton;
import com.zenrolio.foundation.android.userinteraction.subscription.component.TrialText;

public final class ViewPlansBinding implements ViewBinding {
    public final View rootView;
    public final TextView firstSubtitleText;
    public final PlanButton firstPlanButton;
    public final TextView secondSubtitleText;
    public final PlanButton secondPlanButton;
    public final PlanButton thirdPlanButton;
    public final TextView titleText;
    public final TrialText trialText;

    /**
     * Does no checking of its own, so a binding built here directly may hold null fields, whereas
     * bind passes only views it has confirmed are non-null.
     */
    public ViewPlansBinding(View rootView, TextView titleText, PlanButton firstPlanButton,
                            TextView firstSubtitleText, TextView secondSubtitleText, PlanButton secondPlanButton,
                            PlanButton thirdPlanButton, TrialText trialText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.firstPlanButton = firstPlanButton;
        this.firstSubtitleText = firstSubtitleText;
        this.secondSubtitleText = secondSubtitleText;
        this.secondPlanButton = secondPlanButton;
        this.thirdPlanButton = thirdPlanButton;
        this.trialText = trialText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPlansBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so that, when a check fails, it holds the ID just searched
        // for. For example, if everything up to second_plan_button is found but third_plan_button
        // is not, id equals third_plan_button and the exception reports that name.
        int id;
        id = R.id.title_text;
        TextView titleText = (TextView) ViewFinder.findChildViewById(R.id.title_text, rootView);
        if (titleText != null) {
            id = R.id.plan_separator;
            // Only checked for presence, not kept in the binding
            Space planSeparator = (Space) ViewFinder.findChildViewById(R.id.plan_separator, rootView);
            // If the separator is absent, lookups stop here and none of the plan buttons below is
            // searched.
            if (planSeparator != null) {
                id = R.id.first_plan_button;
                PlanButton firstPlanButton =
                        (PlanButton) ViewFinder.findChildViewById(R.id.first_plan_button, rootView);
                if (firstPlanButton != null) {
                    id = R.id.first_subtitle_text;
                    TextView firstSubtitleText =
                            (TextView) ViewFinder.findChildViewById(R.id.first_subtitle_text, rootView);
                    if (firstSubtitleText != null) {
                        id = R.id.second_subtitle_container;
                        // Only checked for presence, not kept in the binding
                        FrameLayout secondSubtitleContainer =
                                (FrameLayout) ViewFinder.findChildViewById(R.id.second_subtitle_container, rootView);
                        if (secondSubtitleContainer != null) {
                            id = R.id.second_subtitle_text;
                            TextView secondSubtitleText =
                                    (TextView) ViewFinder.findChildViewById(R.id.second_subtitle_text, rootView);
                            if (secondSubtitleText != null) {
                                id = R.id.second_plan_button;
                                // Each cast to PlanButton throws ClassCastException if a view of
                                // another type carries that ID, while a null result only fails the
                                // following check.
                                PlanButton secondPlanButton =
                                        (PlanButton) ViewFinder.findChildViewById(R.id.second_plan_button, rootView);
                                if (secondPlanButton != null) {
                                    id = R.id.third_plan_button;
                                    PlanButton thirdPlanButton =
                                            (PlanButton) ViewFinder.findChildViewById(R.id.third_plan_button, rootView);
                                    if (thirdPlanButton != null) {
                                        id = R.id.trial_text;
                                        TrialText trialText =
                                                (TrialText) ViewFinder.findChildViewById(R.id.trial_text, rootView);
                                        if (trialText != null) {
                                            // Argument order is title, first button, first
                                            // subtitle, second subtitle, second button, third
                                            // button, trial text. Swapping two views of the same
                                            // type would compile but bind the wrong view.
                                            return new ViewPlansBinding(rootView, titleText,
                                                    firstPlanButton, firstSubtitleText, secondSubtitleText,
                                                    secondPlanButton, thirdPlanButton, trialText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check falls through to this line, and the resource name of id makes
        // the message identify which required view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
