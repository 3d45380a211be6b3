/*
 * Binds a purchase feature row. bind requires an image view and two text views under a
 * ConstraintLayout root, keeps the two texts and the root, and throws with the resource name of
 * the first missing view.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemPurchaseFeatureBinding implements ViewBinding {
    public final TextView descriptionText;

    public final ConstraintLayout rootLayout;

    public final TextView titleText;

    public ItemPurchaseFeatureBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2) {
        this.rootLayout = constraintLayout;
        this.descriptionText = textView;
        this.titleText = textView2;
    }

    @NonNull
    public static ItemPurchaseFeatureBinding bind(@NonNull View view) {
        // The image lookup only proves that the view exists; it is not kept, so the binding has no
        // field for it.
        int i = 2131427499;
        if (((ImageView) view.findViewById(2131427499)) != null) {
            i = 2131428127;
            TextView textView = (TextView) view.findViewById(2131428127);
            if (textView != null) {
                i = 2131428179;
                TextView textView2 = (TextView) view.findViewById(2131428179);
                if (textView2 != null) {
                    // By constructor position, the first text view found (the body line) becomes
                    // descriptionText and the second (the bold line above it) becomes titleText.
                    return new ItemPurchaseFeatureBinding((ConstraintLayout) view, textView, textView2);
                }
            }
        }
        // i was advanced before each lookup, so it names whichever of the three views came back
        // null first.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
