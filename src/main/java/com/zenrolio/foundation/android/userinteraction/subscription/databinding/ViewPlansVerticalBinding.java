/*
 * Binds a layout that holds three PlanButtonHorizontal children. bind() fetches them by ID in
 * order, throws on the first missing one, and stores them with the root in public final fields.
 * Unlike ViewPlansHorizontalBinding, it looks up no promo labels.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.subscription.view.plans.PlanButtonHorizontal;

public final class ViewPlansVerticalBinding implements ViewBinding {
    public final View rootView;
    public final PlanButtonHorizontal firstPlanButton;
    public final PlanButtonHorizontal secondPlanButton;
    public final PlanButtonHorizontal thirdPlanButton;

    public ViewPlansVerticalBinding(View view, PlanButtonHorizontal planButtonHorizontal, PlanButtonHorizontal planButtonHorizontal2, PlanButtonHorizontal planButtonHorizontal3) {
        this.rootView = view;
        this.firstPlanButton = planButtonHorizontal;
        this.secondPlanButton = planButtonHorizontal2;
        this.thirdPlanButton = planButtonHorizontal3;
    }

    @NonNull
    public static ViewPlansVerticalBinding bind(@NonNull View view) {
        // The three IDs are shared with ViewPlansHorizontalBinding's plan buttons; here each view
        // must be a PlanButtonHorizontal or the cast fails.
        int i = 2131427943;
        PlanButtonHorizontal planButtonHorizontal = (PlanButtonHorizontal) ViewBindings.findChildViewById(view, 2131427943);
        if (planButtonHorizontal != null) {
            // Advancing i before each lookup keeps the exception pointing at the child that
            // returned null.
            i = 2131427944;
            PlanButtonHorizontal planButtonHorizontal2 = (PlanButtonHorizontal) ViewBindings.findChildViewById(view, 2131427944);
            if (planButtonHorizontal2 != null) {
                i = 2131427945;
                PlanButtonHorizontal planButtonHorizontal3 = (PlanButtonHorizontal) ViewBindings.findChildViewById(view, 2131427945);
                if (planButtonHorizontal3 != null) {
                    // All three buttons were found; the constructor only stores them.
                    return new ViewPlansVerticalBinding(view, planButtonHorizontal, planButtonHorizontal2, planButtonHorizontal3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
