/*
 * Binds a layout of three PromoLabelVertical children and three PlanButtonVertical children.
 * bind() looks up the labels first and then the buttons, throwing on the first one that is
 * missing, and stores all six with the root. The fields are named in first, second and third
 * groups of one label and one button.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.subscription.view.plans.PlanButtonVertical;
import com.zenrolio.foundation.android.userinteraction.subscription.view.plans.PromoLabelVertical;

public final class ViewPlansHorizontalBinding implements ViewBinding {
    public final View rootView;
    public final PromoLabelVertical firstPromoLabel;
    public final PromoLabelVertical secondPromoLabel;
    public final PromoLabelVertical thirdPromoLabel;
    public final PlanButtonVertical firstPlanButton;
    public final PlanButtonVertical secondPlanButton;
    public final PlanButtonVertical thirdPlanButton;

    /**
     * Labels come before buttons in the argument list, matching the lookup order in bind().
     */
    public ViewPlansHorizontalBinding(View view, PromoLabelVertical promoLabelVertical, PromoLabelVertical promoLabelVertical2, PromoLabelVertical promoLabelVertical3, PlanButtonVertical planButtonVertical, PlanButtonVertical planButtonVertical2, PlanButtonVertical planButtonVertical3) {
        this.rootView = view;
        this.firstPromoLabel = promoLabelVertical;
        this.secondPromoLabel = promoLabelVertical2;
        this.thirdPromoLabel = promoLabelVertical3;
        this.firstPlanButton = planButtonVertical;
        this.secondPlanButton = planButtonVertical2;
        this.thirdPlanButton = planButtonVertical3;
    }

    @NonNull
    public static ViewPlansHorizontalBinding bind(@NonNull View view) {
        // i is reassigned before each of the six lookups, so the exception names whichever child
        // was missing first.
        int i = 2131427478;
        PromoLabelVertical promoLabelVertical = (PromoLabelVertical) ViewBindings.findChildViewById(view, 2131427478);
        if (promoLabelVertical != null) {
            i = 2131427479;
            PromoLabelVertical promoLabelVertical2 = (PromoLabelVertical) ViewBindings.findChildViewById(view, 2131427479);
            if (promoLabelVertical2 != null) {
                i = 2131427480;
                PromoLabelVertical promoLabelVertical3 = (PromoLabelVertical) ViewBindings.findChildViewById(view, 2131427480);
                if (promoLabelVertical3 != null) {
                    // These three button IDs are the same three that ViewPlansVerticalBinding
                    // looks up, but there they are cast to PlanButtonHorizontal. Here the cast is
                    // to PlanButtonVertical, so a view of any other type at these IDs throws
                    // ClassCastException.
                    i = 2131427943;
                    PlanButtonVertical planButtonVertical = (PlanButtonVertical) ViewBindings.findChildViewById(view, 2131427943);
                    if (planButtonVertical != null) {
                        i = 2131427944;
                        PlanButtonVertical planButtonVertical2 = (PlanButtonVertical) ViewBindings.findChildViewById(view, 2131427944);
                        if (planButtonVertical2 != null) {
                            i = 2131427945;
                            PlanButtonVertical planButtonVertical3 = (PlanButtonVertical) ViewBindings.findChildViewById(view, 2131427945);
                            if (planButtonVertical3 != null) {
                                // Reached only with all six children non-null; the root is kept as
                                // a plain View.
                                return new ViewPlansHorizontalBinding(view, promoLabelVertical, promoLabelVertical2, promoLabelVertical3, planButtonVertical, planButtonVertical2, planButtonVertical3);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the ID left in i into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
