/*
 * Gives typed access to the parts of a horizontal plan button layout: a title, a period label, a
 * price label and a radio button under one root view. bind searches the root for five children in
 * order and returns a binding only if every one is found. Otherwise it throws with the resource
 * name of the first missing ID. The button container is required but not stored.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.subscription.R;

public final class ViewHorizontalPlanButtonBinding implements ViewBinding {
    public final View rootView;
    public final TextView periodText;
    public final TextView priceText;
    public final RadioButton radioButton;
    public final TextView titleText;

    public ViewHorizontalPlanButtonBinding(View rootView, TextView titleText, TextView periodText,
                                           TextView priceText, RadioButton radioButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.periodText = periodText;
        this.priceText = priceText;
        this.radioButton = radioButton;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHorizontalPlanButtonBinding bind(@NonNull View rootView) {
        // Tracks the ID being searched so that the failure message points to the first missing
        // view. For example, with title_text and button_container present but period_text absent,
        // the exception names period_text and price_text is never looked up.
        int id;
        id = R.id.title_text;
        TextView titleText = (TextView) ViewFinder.findChildViewById(R.id.title_text, rootView);
        if (titleText != null) {
            id = R.id.button_container;
            // Only checked for presence, not kept in the binding
            LinearLayout buttonContainer =
                    (LinearLayout) ViewFinder.findChildViewById(R.id.button_container, rootView);
            if (buttonContainer != null) {
                id = R.id.period_text;
                TextView periodText = (TextView) ViewFinder.findChildViewById(R.id.period_text, rootView);
                if (periodText != null) {
                    id = R.id.price_text;
                    TextView priceText = (TextView) ViewFinder.findChildViewById(R.id.price_text, rootView);
                    if (priceText != null) {
                        id = R.id.radio_button;
                        RadioButton radioButton =
                                (RadioButton) ViewFinder.findChildViewById(R.id.radio_button, rootView);
                        if (radioButton != null) {
                            // Arguments follow the constructor's order (title, period, price,
                            // radio), which differs from the field declaration order. Swapping two
                            // of the TextView arguments would still compile but would bind the
                            // wrong view.
                            return new ViewHorizontalPlanButtonBinding(rootView, titleText, periodText,
                                    priceText, radioButton);
                        }
                    }
                }
            }
        }
        // Every failed null check above falls through to here, because only the innermost branch
        // returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
