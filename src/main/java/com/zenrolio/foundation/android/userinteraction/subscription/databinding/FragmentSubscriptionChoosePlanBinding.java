/*
 * Binds the plan-selection layout: a ConstraintLayout root holding a plain view, a LinearLayout, a
 * VerticalPlansView, a RedistButton, a BottomFadingEdgeScrollView, text views, a MaterialToolbar
 * and a TrialText. bind walks nine child lookups in a fixed order, each nested inside the previous
 * success, and builds the binding only when all are non-null. The first null ends the chain with a
 * NullPointerException naming its resource. One TextView is verified but not stored, so the
 * binding keeps eight children plus the root, which a() returns.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import J0.a_2;

import views.ViewFinder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.foundation.android.components.RedistButton;
import com.zenrolio.foundation.android.userinteraction.component.BottomFadingEdgeScrollView;
import com.zenrolio.foundation.android.userinteraction.subscription.component.TrialText;
import com.zenrolio.foundation.android.userinteraction.subscription.component.VerticalPlansView;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentSubscriptionChoosePlanBinding implements a_2 {
    public final RedistButton continueButton;
    public final View promoViewScrim;
    public final LinearLayout promoViewSlot;
    public final VerticalPlansView plansView;
    public final ConstraintLayout rootView;
    public final BottomFadingEdgeScrollView scrollView;
    public final TextView titleText;
    public final MaterialToolbar toolbar;
    public final TrialText trialText;

    /**
     * Parameters follow the order of the lookups in bind, not the order the fields are declared.
     * Callers must pass the plain view second and the TrialText last.
     */
    public FragmentSubscriptionChoosePlanBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull LinearLayout linearLayout, @NonNull VerticalPlansView verticalPlansView, @NonNull RedistButton redistButton, @NonNull BottomFadingEdgeScrollView bottomFadingEdgeScrollView, @NonNull TextView textView, @NonNull MaterialToolbar materialToolbar, @NonNull TrialText trialText) {
        this.rootView = constraintLayout;
        this.promoViewScrim = view;
        this.promoViewSlot = linearLayout;
        this.plansView = verticalPlansView;
        this.continueButton = redistButton;
        this.scrollView = bottomFadingEdgeScrollView;
        this.titleText = textView;
        this.toolbar = materialToolbar;
        this.trialText = trialText;
    }

    @NonNull
    public static FragmentSubscriptionChoosePlanBinding bind(@NonNull View view) {
        int id = 2131427468;
        // The first lookup is kept as a plain View with no cast and becomes promoViewScrim, so any
        // view class with this id satisfies the check.
        View findViewById = ViewFinder.findViewById(id, view);
        if (findViewById != null) {
            id = 2131427623;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findViewById(id, view);
            if (linearLayout != null) {
                id = 2131427950;
                VerticalPlansView verticalPlansView = (VerticalPlansView) ViewFinder.findViewById(id, view);
                if (verticalPlansView != null) {
                    id = 2131427977;
                    RedistButton redistButton = (RedistButton) ViewFinder.findViewById(id, view);
                    if (redistButton != null) {
                        id = 2131428031;
                        BottomFadingEdgeScrollView bottomFadingEdgeScrollView = (BottomFadingEdgeScrollView) ViewFinder.findViewById(id, view);
                        if (bottomFadingEdgeScrollView != null) {
                            // Required to be present, but not kept in the binding
                            id = 2131428182;
                            if (((TextView) ViewFinder.findViewById(id, view)) != null) {
                                // This TextView becomes titleText; it is the second of two
                                // adjacent text lookups, and the first of those is discarded.
                                id = 2131428185;
                                TextView textView = (TextView) ViewFinder.findViewById(id, view);
                                if (textView != null) {
                                    id = 2131428187;
                                    MaterialToolbar materialToolbar = (MaterialToolbar) ViewFinder.findViewById(id, view);
                                    if (materialToolbar != null) {
                                        id = 2131428213;
                                        TrialText trialText = (TrialText) ViewFinder.findViewById(id, view);
                                        if (trialText != null) {
                                            // The root is cast to ConstraintLayout only here,
                                            // after every child check has passed. A root of
                                            // another class throws ClassCastException rather than
                                            // the missing-view NullPointerException.
                                            return new FragmentSubscriptionChoosePlanBinding((ConstraintLayout) view, findViewById, linearLayout, verticalPlansView, redistButton, bottomFadingEdgeScrollView, textView, materialToolbar, trialText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check. id still holds the value set just before the failing
        // lookup; for example, a null TrialText leaves the last id in place, so that resource name
        // appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View a() {
        return this.rootView;
    }
}
