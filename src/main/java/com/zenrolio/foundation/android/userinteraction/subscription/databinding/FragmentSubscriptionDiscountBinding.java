/*
 * Binds the discount offer layout: a ConstraintLayout root with thirteen stored children, among
 * them a content frame, two untyped views, five text views, a LinearLayout, a DiscountPlansView, a
 * RedistButton, a scroll view and a toolbar. bind runs fourteen nested lookups in a fixed order,
 * and every one must return non-null. An ImageView among them is checked but dropped. The first
 * null ends the chain, and the shared id variable makes the NullPointerException name that
 * resource. The finished binding keeps the root, which a() returns, alongside the children as
 * public final fields.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import J0.a_2;

import views.ViewFinder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.foundation.android.components.RedistButton;
import com.zenrolio.foundation.android.userinteraction.component.BottomFadingEdgeScrollView;
import com.zenrolio.foundation.android.userinteraction.subscription.component.DiscountPlansView;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentSubscriptionDiscountBinding implements a_2 {
    public final FrameLayout contentFrame;
    public final TextView discountText;
    public final TextView footerText;
    public final LinearLayout plansContainer;
    public final DiscountPlansView plansView;
    public final TextView priceText;
    public final ConstraintLayout rootView;
    public final BottomFadingEdgeScrollView scrollView;
    public final TextView subtitleText;
    public final TextView titleText;
    public final RedistButton todayContinueButton;
    public final MaterialToolbar toolbar;
    /**
     * topView and view are both stored as plain View. topView comes from the last lookup in bind
     * and view from the second, so only their ids, not their types, tell them apart.
     */
    public final View topView;
    public final View view;

    /**
     * Argument order matches the lookup order in bind: root, content frame, second-lookup view,
     * title, subtitle, plans container, plans view, button, scroll view, price, discount and
     * footer texts, toolbar, then the last-lookup view.
     */
    public FragmentSubscriptionDiscountBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull View view, @NonNull TextView textView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout, @NonNull DiscountPlansView discountPlansView, @NonNull RedistButton redistButton, @NonNull BottomFadingEdgeScrollView bottomFadingEdgeScrollView, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull MaterialToolbar materialToolbar, @NonNull View view2) {
        this.rootView = constraintLayout;
        this.contentFrame = frameLayout;
        this.view = view;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.plansContainer = linearLayout;
        this.plansView = discountPlansView;
        this.todayContinueButton = redistButton;
        this.scrollView = bottomFadingEdgeScrollView;
        this.priceText = textView3;
        this.discountText = textView4;
        this.footerText = textView5;
        this.toolbar = materialToolbar;
        this.topView = view2;
    }

    @NonNull
    public static FragmentSubscriptionDiscountBinding bind(@NonNull View view) {
        // Each step reassigns id before its lookup, so after a failure the variable still holds
        // the failing id. The message below then names exactly one resource; for example, a null
        // toolbar leaves the toolbar's id in place.
        int id = 2131427467;
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findViewById(id, view);
        if (frameLayout != null) {
            id = 2131427468;
            // Stored uncast as the view field; only its presence is required.
            View findViewById = ViewFinder.findViewById(id, view);
            if (findViewById != null) {
                id = 2131427571;
                TextView textView = (TextView) ViewFinder.findViewById(id, view);
                if (textView != null) {
                    id = 2131427573;
                    TextView textView2 = (TextView) ViewFinder.findViewById(id, view);
                    if (textView2 != null) {
                        id = 2131427623;
                        LinearLayout linearLayout = (LinearLayout) ViewFinder.findViewById(id, view);
                        if (linearLayout != null) {
                            // Required to be present, but not kept in the binding
                            id = 2131427727;
                            if (((ImageView) ViewFinder.findViewById(id, view)) != null) {
                                id = 2131427950;
                                DiscountPlansView discountPlansView = (DiscountPlansView) ViewFinder.findViewById(id, view);
                                if (discountPlansView != null) {
                                    id = 2131427977;
                                    RedistButton redistButton = (RedistButton) ViewFinder.findViewById(id, view);
                                    if (redistButton != null) {
                                        id = 2131428031;
                                        BottomFadingEdgeScrollView bottomFadingEdgeScrollView = (BottomFadingEdgeScrollView) ViewFinder.findViewById(id, view);
                                        if (bottomFadingEdgeScrollView != null) {
                                            id = 2131428072;
                                            // The three text lookups starting here fill priceText,
                                            // discountText and footerText in that order. All are
                                            // TextView, so swapping them in the constructor call
                                            // would still compile but attach each field to the
                                            // wrong widget.
                                            TextView textView3 = (TextView) ViewFinder.findViewById(id, view);
                                            if (textView3 != null) {
                                                id = 2131428126;
                                                TextView textView4 = (TextView) ViewFinder.findViewById(id, view);
                                                if (textView4 != null) {
                                                    id = 2131428185;
                                                    TextView textView5 = (TextView) ViewFinder.findViewById(id, view);
                                                    if (textView5 != null) {
                                                        id = 2131428187;
                                                        MaterialToolbar materialToolbar = (MaterialToolbar) ViewFinder.findViewById(id, view);
                                                        if (materialToolbar != null) {
                                                            id = 2131428195;
                                                            // This is the last required child. Only after it is
                                                            // found is the root cast to ConstraintLayout, which
                                                            // throws ClassCastException if the inflated root has
                                                            // another class.
                                                            View findViewById2 = ViewFinder.findViewById(id, view);
                                                            if (findViewById2 != null) {
                                                                return new FragmentSubscriptionDiscountBinding((ConstraintLayout) view, frameLayout, findViewById, textView, textView2, linearLayout, discountPlansView, redistButton, bottomFadingEdgeScrollView, textView3, textView4, textView5, materialToolbar, findViewById2);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is the single exit for every failed check in the chain; getResourceName turns the
        // held id back into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View a() {
        // Returns the root stored at construction, never a child.
        return this.rootView;
    }
}
