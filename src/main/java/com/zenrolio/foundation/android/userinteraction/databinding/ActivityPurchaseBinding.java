/*
 * Binds the purchase layout by checking six required children of the root in a fixed order and
 * throwing a NullPointerException that names the first one missing. The RecyclerView and
 * LinearLayout are looked up without a check, so they can be null. Seven children are stored with
 * the root, while the last required TextView is only tested for presence.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolio.foundation.android.components.RedistButton;
import com.zenrolio.foundation.android.userinteraction.purchase.ImageClipper;

public final class ActivityPurchaseBinding implements ViewBinding {
    public final FrameLayout closeButtonContainer;
    public final ImageClipper image;
    public final ImageView imageView;
    /**
     * Null when the layout has no view at its ID, since bind does not require it.
     */
    public final LinearLayout linearLayout;
    /**
     * Can be null for the same reason as linearLayout.
     */
    public final RecyclerView recyclerView;
    public final ConstraintLayout rootView;
    public final RedistButton purchaseButton;
    public final TextView priceText;

    /**
     * Arguments arrive in bind's lookup order, not in the order the fields are declared, so a new
     * view must be added consistently in both places.
     */
    public ActivityPurchaseBinding(ConstraintLayout constraintLayout, ImageView imageView, FrameLayout frameLayout, RecyclerView recyclerView, ImageClipper imageClipper, LinearLayout linearLayout, TextView textView, RedistButton redistButton) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
        this.closeButtonContainer = frameLayout;
        this.recyclerView = recyclerView;
        this.image = imageClipper;
        this.linearLayout = linearLayout;
        this.priceText = textView;
        this.purchaseButton = redistButton;
    }

    @NonNull
    public static ActivityPurchaseBinding bind(@NonNull View view) {
        int i = 2131427510;
        ImageView imageView = (ImageView) view.findViewById(2131427510);
        if (imageView != null) {
            i = 2131427511;
            FrameLayout frameLayout = (FrameLayout) view.findViewById(2131427511);
            if (frameLayout != null) {
                // No null check here, so a missing RecyclerView leaves the field null instead of
                // failing the bind.
                RecyclerView recyclerView = (RecyclerView) view.findViewById(2131427622);
                i = 2131427727;
                ImageClipper imageClipper = (ImageClipper) view.findViewById(2131427727);
                if (imageClipper != null) {
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(2131427756);
                    i = 2131427959;
                    TextView textView = (TextView) view.findViewById(2131427959);
                    if (textView != null) {
                        i = 2131427973;
                        RedistButton redistButton = (RedistButton) view.findViewById(2131427973);
                        if (redistButton != null) {
                            i = 2131428179;
                            // Checked but not passed on, because only its existence is required.
                            if (((TextView) view.findViewById(2131428179)) != null) {
                                return new ActivityPurchaseBinding((ConstraintLayout) view, imageView, frameLayout, recyclerView, imageClipper, linearLayout, textView, redistButton);
                            }
                        }
                    }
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
