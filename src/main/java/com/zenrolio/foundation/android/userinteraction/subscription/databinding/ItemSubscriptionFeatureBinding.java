/*
 * Binds a LinearLayout feature row that must contain an ImageView and a TextView, keeping only the
 * TextView as labelText; a() returns the row.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import J0.a_2;

import views.ViewFinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ItemSubscriptionFeatureBinding implements a_2 {
    public final TextView labelText;
    public final LinearLayout rootView;

    public ItemSubscriptionFeatureBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.labelText = textView;
    }

    @NonNull
    public static ItemSubscriptionFeatureBinding bind(@NonNull View view) {
        // Required to be present, but not kept in the binding
        if (((ImageView) ViewFinder.findViewById(2131427718, view)) == null) {
            // The image check comes first and throws on its own, so a row lacking both children
            // reports only the image's resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131427718)));
        }
        // From here, the id variable serves both the text lookup and its failure message.
        int id = 2131428149;
        TextView textView = (TextView) ViewFinder.findViewById(id, view);
        if (textView != null) {
            // The root is cast to LinearLayout only after both children are found.
            return new ItemSubscriptionFeatureBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View a() {
        return this.rootView;
    }
}
