/*
 * Holds typed references to the views of a discount-plans layout, so callers read fields instead
 * of looking views up by ID. The static bind method looks up seven required children of a given
 * root view in a fixed order. It stops at the first lookup that comes back null and throws with
 * that view's resource name. Only when all seven are found does it build the binding, which keeps
 * the root and six of the children. The subtitle container is looked up only to confirm it exists,
 * and because every field is final a binding stays tied to one view tree.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.subscription.R;
import com.zenrolio.foundation.android.userinteraction.subscription.component.DiscountPlanButton;
import com.zenrolio.foundation.android.userinteraction.subscription.component.TrialText;

public final class ViewDiscountPlansBinding implements ViewBinding {
    public final View rootView;
    public final DiscountPlanButton discountPlanButton;
    public final TextView subtitleText;
    public final TextView titleText;
    public final DiscountPlanButton yearlyButton;
    public final DiscountPlanButton monthlyButton;
    public final TrialText trialText;

    /**
     * Stores the arguments as given with no null checks of its own; bind is the path that only
     * passes views it has already confirmed are non-null.
     */
    public ViewDiscountPlansBinding(View rootView, DiscountPlanButton discountPlanButton,
                                    TextView titleText, TextView subtitleText, DiscountPlanButton yearlyButton,
                                    DiscountPlanButton monthlyButton, TrialText trialText) {
        this.rootView = rootView;
        this.discountPlanButton = discountPlanButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.yearlyButton = yearlyButton;
        this.monthlyButton = monthlyButton;
        this.trialText = trialText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDiscountPlansBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, and each step reassigns it before searching so
        // that a failed branch reports the first missing view. For example, if first_plan_button
        // and first_subtitle_text are found but second_subtitle_container is not, id equals
        // second_subtitle_container when the nesting falls through to the throw.
        int id;
        id = R.id.first_plan_button;
        // The cast throws ClassCastException if the view under this ID is not a
        // DiscountPlanButton, while a null result passes the cast and is caught by the check
        // below.
        DiscountPlanButton discountPlanButton =
                (DiscountPlanButton) ViewFinder.findChildViewById(R.id.first_plan_button, rootView);
        if (discountPlanButton != null) {
            id = R.id.first_subtitle_text;
            // The titleText field is filled from the view with ID first_subtitle_text.
            TextView titleText = (TextView) ViewFinder.findChildViewById(R.id.first_subtitle_text, rootView);
            if (titleText != null) {
                id = R.id.second_subtitle_container;
                // Only checked for presence, not kept in the binding
                FrameLayout subtitleContainer =
                        (FrameLayout) ViewFinder.findChildViewById(R.id.second_subtitle_container, rootView);
                if (subtitleContainer != null) {
                    id = R.id.second_subtitle_text;
                    TextView subtitleText =
                            (TextView) ViewFinder.findChildViewById(R.id.second_subtitle_text, rootView);
                    if (subtitleText != null) {
                        id = R.id.second_plan_button;
                        // The second and third plan buttons go into the yearlyButton and
                        // monthlyButton fields respectively.
                        DiscountPlanButton yearlyButton =
                                (DiscountPlanButton) ViewFinder.findChildViewById(R.id.second_plan_button, rootView);
                        if (yearlyButton != null) {
                            id = R.id.third_plan_button;
                            DiscountPlanButton monthlyButton =
                                    (DiscountPlanButton) ViewFinder.findChildViewById(R.id.third_plan_button, rootView);
                            if (monthlyButton != null) {
                                id = R.id.trial_text;
                                TrialText trialText =
                                        (TrialText) ViewFinder.findChildViewById(R.id.trial_text, rootView);
                                if (trialText != null) {
                                    return new ViewDiscountPlansBinding(rootView, discountPlanButton,
                                            titleText, subtitleText, yearlyButton, monthlyButton, trialText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, since the single return sits in the
        // innermost branch. getResourceName turns the numeric ID into its full resource name so
        // the message identifies the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
