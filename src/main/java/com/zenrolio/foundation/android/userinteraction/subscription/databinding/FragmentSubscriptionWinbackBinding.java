/*
 * Binds the win-back offer layout: a ConstraintLayout root with eight stored children, namely
 * three text views, a WinBackFeaturesCarousel, a DiscountPlansView, a RedistButton, a
 * MaterialToolbar and a ConstraintLayout Group. bind makes eleven nested lookups in a fixed order
 * and requires all of them, but three results (two text views and the scroll view) are only
 * checked, not stored. The first null result ends the chain with a NullPointerException naming the
 * id last assigned, and a() returns the root.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import J0.a_2;

import views.ViewFinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.zenrolio.foundation.android.components.RedistButton;
import com.zenrolio.foundation.android.userinteraction.component.BottomFadingEdgeScrollView;
import com.zenrolio.foundation.android.userinteraction.subscription.component.DiscountPlansView;
import com.zenrolio.foundation.android.userinteraction.subscription.view.WinBackFeaturesCarousel;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentSubscriptionWinbackBinding implements a_2 {
    public final Group contentGroup;
    public final DiscountPlansView plansView;
    public final TextView priceText;
    public final ConstraintLayout rootView;
    public final TextView subtitleText;
    public final RedistButton todayContinueButton;
    public final TextView titleText;
    public final MaterialToolbar toolbar;
    public final WinBackFeaturesCarousel winbackFeaturesCarousel;

    /**
     * Arguments arrive in lookup order. The first TextView found becomes titleText, the TextView
     * after the first discarded one becomes subtitleText, and the one after the later discarded
     * TextView becomes priceText.
     */
    public FragmentSubscriptionWinbackBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull WinBackFeaturesCarousel winBackFeaturesCarousel, @NonNull DiscountPlansView discountPlansView, @NonNull RedistButton redistButton, @NonNull TextView textView3, @NonNull MaterialToolbar materialToolbar, @NonNull Group group) {
        this.rootView = constraintLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.winbackFeaturesCarousel = winBackFeaturesCarousel;
        this.plansView = discountPlansView;
        this.todayContinueButton = redistButton;
        this.priceText = textView3;
        this.toolbar = materialToolbar;
        this.contentGroup = group;
    }

    @NonNull
    public static FragmentSubscriptionWinbackBinding bind(@NonNull View view) {
        int id = 2131427546;
        // The first lookup becomes titleText. From here on, id is reassigned before every lookup
        // so that a failure names the right resource.
        TextView textView = (TextView) ViewFinder.findViewById(id, view);
        if (textView != null) {
            // Required to be present, but not kept in the binding
            id = 2131427574;
            if (((TextView) ViewFinder.findViewById(id, view)) != null) {
                id = 2131427575;
                TextView textView2 = (TextView) ViewFinder.findViewById(id, view);
                if (textView2 != null) {
                    id = 2131427622;
                    WinBackFeaturesCarousel winBackFeaturesCarousel = (WinBackFeaturesCarousel) ViewFinder.findViewById(id, view);
                    if (winBackFeaturesCarousel != null) {
                        id = 2131427950;
                        DiscountPlansView discountPlansView = (DiscountPlansView) ViewFinder.findViewById(id, view);
                        if (discountPlansView != null) {
                            id = 2131427977;
                            RedistButton redistButton = (RedistButton) ViewFinder.findViewById(id, view);
                            if (redistButton != null) {
                                // The scroll view and the TextView after it are both required, but
                                // neither is stored. Removing either from the layout still makes
                                // bind throw, even though no field refers to them.
                                id = 2131428031;
                                if (((BottomFadingEdgeScrollView) ViewFinder.findViewById(id, view)) != null) {
                                    id = 2131428169;
                                    if (((TextView) ViewFinder.findViewById(id, view)) != null) {
                                        id = 2131428185;
                                        TextView textView3 = (TextView) ViewFinder.findViewById(id, view);
                                        if (textView3 != null) {
                                            id = 2131428187;
                                            MaterialToolbar materialToolbar = (MaterialToolbar) ViewFinder.findViewById(id, view);
                                            if (materialToolbar != null) {
                                                id = 2131428212;
                                                // The Group is the last required child. It is cast
                                                // from the lookup result, so a view of any other
                                                // class at this id throws ClassCastException rather
                                                // than the missing-view exception.
                                                Group group = (Group) ViewFinder.findViewById(id, view);
                                                if (group != null) {
                                                    return new FragmentSubscriptionWinbackBinding((ConstraintLayout) view, textView, textView2, winBackFeaturesCarousel, discountPlansView, redistButton, textView3, materialToolbar, group);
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
        // Reached from any of the eleven null checks. For instance, if only the carousel lookup
        // returns null, id still holds the carousel's id and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View a() {
        return this.rootView;
    }
}
