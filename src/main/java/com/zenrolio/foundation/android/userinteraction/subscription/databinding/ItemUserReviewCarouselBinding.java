/*
 * Wraps an inflated review-carousel item whose root is a LinearLayout. bind() confirms that two
 * TextView children are present, then keeps only the root, so callers reach those text views
 * through it.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import binding.BindingClassHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import theme.ThemeAttributes;

public final class ItemUserReviewCarouselBinding implements BindingClassHolder {
    public final LinearLayout rootView;

    public ItemUserReviewCarouselBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @NonNull
    public static ItemUserReviewCarouselBinding bind(@NonNull View view) {
        // i tracks the ID currently being checked, so a failed lookup puts that child's resource
        // name in the exception.
        int i = 2131427997;
        if (((TextView) ThemeAttributes.findChildView(2131427997, view)) != null) {
            i = 2131427998;
            if (((TextView) ThemeAttributes.findChildView(2131427998, view)) != null) {
                // The cast throws ClassCastException if the view passed in is not a LinearLayout.
                return new ItemUserReviewCarouselBinding((LinearLayout) view);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
