/*
 * Binds the two text views of a plan button, the period and the price, to typed fields of one root
 * view, and bind throws naming the first of the two IDs that is not found.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;

import views.ViewFinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.subscription.R;

public final class ViewPlanButtonBinding implements ViewBinding {
    public final View rootView;
    public final TextView periodText;
    public final TextView priceText;

    public ViewPlanButtonBinding(View rootView, TextView periodText, TextView priceText) {
        this.rootView = rootView;
        this.periodText = periodText;
        this.priceText = priceText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPlanButtonBinding bind(@NonNull View rootView) {
        // If period_text is missing the exception names it. If only price_text is missing, id has
        // already moved to price_text, so that name is reported instead.
        int id;
        id = R.id.period_text;
        TextView periodText = (TextView) ViewFinder.findChildViewById(R.id.period_text, rootView);
        if (periodText != null) {
            id = R.id.price_text;
            TextView priceText = (TextView) ViewFinder.findChildViewById(R.id.price_text, rootView);
            if (priceText != null) {
                return new ViewPlanButtonBinding(rootView, periodText, priceText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
