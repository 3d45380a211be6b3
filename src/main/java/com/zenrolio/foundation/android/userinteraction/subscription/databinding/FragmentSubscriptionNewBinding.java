/*
 * Binds the subscription selection layout: a ConstraintLayout root and fourteen stored children,
 * among them a content frame, two untyped views, a plans container, an icon image, a PlansView, a
 * continue button, a scroll view, four text views, a toolbar and a TrialText. bind performs
 * fifteen nested lookups in a fixed order and requires every one to be non-null; a FrameLayout in
 * the middle is checked and dropped. The first null leaves its id in the shared variable and
 * triggers a NullPointerException naming that resource. Otherwise the root is cast, the binding is
 * built, and a() returns that root.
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
import com.zenrolio.foundation.android.userinteraction.subscription.component.PlansView;
import com.zenrolio.foundation.android.userinteraction.subscription.component.TrialText;
import com.google.android.material.appbar.MaterialToolbar;

public final class FragmentSubscriptionNewBinding implements a_2 {
    public final FrameLayout contentFrame;
    public final ImageView iconImage;
    public final LinearLayout plansContainer;
    public final PlansView plansView;
    public final ConstraintLayout rootView;
    public final RedistButton selectionContinueButton;
    public final BottomFadingEdgeScrollView scrollView;
    public final TextView selectionSubtitleText;
    public final TextView selectionTitleText;
    public final TextView todayPriceText;
    public final MaterialToolbar toolbar;
    /**
     * topView is filled by the second-to-last lookup and view by the second; both stay untyped.
     */
    public final View topView;
    public final TrialText trialText;
    public final TextView trialedSelectionSubtitleText;
    public final View view;

    /**
     * Arguments are ordered as bind finds them. The four TextView parameters land in
     * selectionTitleText, selectionSubtitleText, todayPriceText and trialedSelectionSubtitleText,
     * and because they share a type, reordering them would compile yet bind the wrong text views.
     */
    public FragmentSubscriptionNewBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull View view, @NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull PlansView plansView, @NonNull RedistButton redistButton, @NonNull BottomFadingEdgeScrollView bottomFadingEdgeScrollView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull MaterialToolbar materialToolbar, @NonNull View view2, @NonNull TrialText trialText, @NonNull TextView textView4) {
        this.rootView = constraintLayout;
        this.contentFrame = frameLayout;
        this.view = view;
        this.plansContainer = linearLayout;
        this.iconImage = imageView;
        this.plansView = plansView;
        this.selectionContinueButton = redistButton;
        this.scrollView = bottomFadingEdgeScrollView;
        this.selectionTitleText = textView;
        this.selectionSubtitleText = textView2;
        this.todayPriceText = textView3;
        this.toolbar = materialToolbar;
        this.topView = view2;
        this.trialText = trialText;
        this.trialedSelectionSubtitleText = textView4;
    }

    @NonNull
    public static FragmentSubscriptionNewBinding bind(@NonNull View view) {
        int id = 2131427467;
        FrameLayout frameLayout = (FrameLayout) ViewFinder.findViewById(id, view);
        if (frameLayout != null) {
            id = 2131427468;
            // Kept uncast as the view field, so any view class with this id passes the check.
            View findViewById = ViewFinder.findViewById(id, view);
            if (findViewById != null) {
                id = 2131427623;
                LinearLayout linearLayout = (LinearLayout) ViewFinder.findViewById(id, view);
                if (linearLayout != null) {
                    id = 2131427727;
                    // FragmentSubscriptionDiscountBinding only verifies this same id, whereas in
                    // this layout the ImageView is kept as iconImage.
                    ImageView imageView = (ImageView) ViewFinder.findViewById(id, view);
                    if (imageView != null) {
                        id = 2131427950;
                        // Cast to PlansView here, while the same id is cast to VerticalPlansView
                        // and DiscountPlansView in the other bindings. Each binding therefore
                        // depends on its own layout defining the matching class, or the cast
                        // throws ClassCastException.
                        PlansView plansView = (PlansView) ViewFinder.findViewById(id, view);
                        if (plansView != null) {
                            // Required to be present, but not kept in the binding
                            id = 2131427951;
                            if (((FrameLayout) ViewFinder.findViewById(id, view)) != null) {
                                id = 2131427977;
                                RedistButton redistButton = (RedistButton) ViewFinder.findViewById(id, view);
                                if (redistButton != null) {
                                    id = 2131428031;
                                    BottomFadingEdgeScrollView bottomFadingEdgeScrollView = (BottomFadingEdgeScrollView) ViewFinder.findViewById(id, view);
                                    if (bottomFadingEdgeScrollView != null) {
                                        id = 2131428072;
                                        // These three TextView lookups fill selectionTitleText,
                                        // selectionSubtitleText and todayPriceText. In the
                                        // discount binding the same three ids fill priceText,
                                        // discountText and footerText instead.
                                        TextView textView = (TextView) ViewFinder.findViewById(id, view);
                                        if (textView != null) {
                                            id = 2131428126;
                                            TextView textView2 = (TextView) ViewFinder.findViewById(id, view);
                                            if (textView2 != null) {
                                                id = 2131428185;
                                                TextView textView3 = (TextView) ViewFinder.findViewById(id, view);
                                                if (textView3 != null) {
                                                    id = 2131428187;
                                                    MaterialToolbar materialToolbar = (MaterialToolbar) ViewFinder.findViewById(id, view);
                                                    if (materialToolbar != null) {
                                                        id = 2131428195;
                                                        View findViewById2 = ViewFinder.findViewById(id, view);
                                                        if (findViewById2 != null) {
                                                            id = 2131428213;
                                                            TrialText trialText = (TrialText) ViewFinder.findViewById(id, view);
                                                            if (trialText != null) {
                                                                id = 2131428223;
                                                                // This is the last of fifteen required lookups; only
                                                                // when it is non-null is the root cast and the
                                                                // binding built.
                                                                TextView textView4 = (TextView) ViewFinder.findViewById(id, view);
                                                                if (textView4 != null) {
                                                                    return new FragmentSubscriptionNewBinding((ConstraintLayout) view, frameLayout, findViewById, linearLayout, imageView, plansView, redistButton, bottomFadingEdgeScrollView, textView, textView2, textView3, materialToolbar, findViewById2, trialText, textView4);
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
        }
        // id holds the value set just before the failing lookup. For example, a null TrialText
        // leaves its id in place, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View a() {
        // Returns the root cast in bind, not any child.
        return this.rootView;
    }
}
