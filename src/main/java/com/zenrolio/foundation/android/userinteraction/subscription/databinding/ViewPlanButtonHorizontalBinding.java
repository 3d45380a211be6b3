/*
 * Binds a horizontal plan-button layout to typed fields. bind() looks up seven children by
 * resource ID and fails on the first one that is missing. Otherwise it passes all of them, with
 * the root, to the constructor, which only stores them. The fields are four
 * NoEmojiSupportTextViews, a LinearLayout named textContainer, a CircularProgressIndicator and a
 * PromoLabelHorizontal. getRoot() returns the view that was passed to bind(), unchanged.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.subscription.view.NoEmojiSupportTextView;
import com.zenrolio.foundation.android.userinteraction.subscription.view.plans.PromoLabelHorizontal;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ViewPlanButtonHorizontalBinding implements ViewBinding {
    /**
     * Kept as a plain View rather than a layout type, so bind() accepts the root without a cast.
     */
    public final View rootView;
    public final NoEmojiSupportTextView firstTextView;
    public final NoEmojiSupportTextView secondTextView;
    public final LinearLayout textContainer;
    public final NoEmojiSupportTextView thirdTextView;
    public final NoEmojiSupportTextView fourthTextView;
    public final CircularProgressIndicator progressIndicator;
    /**
     * Unlike ViewPlanButtonVerticalBinding, this binding also holds a promo label.
     */
    public final PromoLabelHorizontal promoLabel;

    /**
     * Arguments go in field order, which is also the lookup order in bind(). Each one is expected
     * non-null, as bind() checks every child before calling.
     */
    public ViewPlanButtonHorizontalBinding(View view, NoEmojiSupportTextView noEmojiSupportTextView, NoEmojiSupportTextView noEmojiSupportTextView2, LinearLayout linearLayout, NoEmojiSupportTextView noEmojiSupportTextView3, NoEmojiSupportTextView noEmojiSupportTextView4, CircularProgressIndicator circularProgressIndicator, PromoLabelHorizontal promoLabelHorizontal) {
        this.rootView = view;
        this.firstTextView = noEmojiSupportTextView;
        this.secondTextView = noEmojiSupportTextView2;
        this.textContainer = linearLayout;
        this.thirdTextView = noEmojiSupportTextView3;
        this.fourthTextView = noEmojiSupportTextView4;
        this.progressIndicator = circularProgressIndicator;
        this.promoLabel = promoLabelHorizontal;
    }

    @NonNull
    public static ViewPlanButtonHorizontalBinding bind(@NonNull View view) {
        // i starts at the first ID and is moved forward before each lookup, so the exception names
        // exactly the child that returned null.
        int i = 2131427737;
        NoEmojiSupportTextView noEmojiSupportTextView = (NoEmojiSupportTextView) ViewBindings.findChildViewById(view, 2131427737);
        if (noEmojiSupportTextView != null) {
            i = 2131427738;
            NoEmojiSupportTextView noEmojiSupportTextView2 = (NoEmojiSupportTextView) ViewBindings.findChildViewById(view, 2131427738);
            if (noEmojiSupportTextView2 != null) {
                i = 2131427739;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131427739);
                if (linearLayout != null) {
                    i = 2131427933;
                    // This ID and the two after it are the same ones ViewPlanButtonVerticalBinding
                    // looks up for its secondTextView, thirdTextView and progressIndicator. Here
                    // they fill thirdTextView, fourthTextView and progressIndicator.
                    NoEmojiSupportTextView noEmojiSupportTextView3 = (NoEmojiSupportTextView) ViewBindings.findChildViewById(view, 2131427933);
                    if (noEmojiSupportTextView3 != null) {
                        i = 2131427959;
                        NoEmojiSupportTextView noEmojiSupportTextView4 = (NoEmojiSupportTextView) ViewBindings.findChildViewById(view, 2131427959);
                        if (noEmojiSupportTextView4 != null) {
                            i = 2131427966;
                            CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, 2131427966);
                            if (circularProgressIndicator != null) {
                                i = 2131427972;
                                PromoLabelHorizontal promoLabelHorizontal = (PromoLabelHorizontal) ViewBindings.findChildViewById(view, 2131427972);
                                if (promoLabelHorizontal != null) {
                                    return new ViewPlanButtonHorizontalBinding(view, noEmojiSupportTextView, noEmojiSupportTextView2, linearLayout, noEmojiSupportTextView3, noEmojiSupportTextView4, circularProgressIndicator, promoLabelHorizontal);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the numeric ID left in i
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
