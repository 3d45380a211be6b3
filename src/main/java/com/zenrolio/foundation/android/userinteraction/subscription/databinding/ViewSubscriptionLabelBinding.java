/*
 * Checks that an inflated subscription label contains an AppCompatImageView and an
 * AppCompatTextView, then wraps only the root, so callers reach both children through it.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import binding.BindingClassHolder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import theme.ThemeAttributes;

public final class ViewSubscriptionLabelBinding implements BindingClassHolder {
    public final View rootView;

    public ViewSubscriptionLabelBinding(View view) {
        this.rootView = view;
    }

    @NonNull
    public static ViewSubscriptionLabelBinding bind(@NonNull View view) {
        // i is set to each ID before its lookup, so the exception names the first absent child.
        int i = 2131428104;
        if (((AppCompatImageView) ThemeAttributes.findChildView(2131428104, view)) != null) {
            i = 2131428149;
            if (((AppCompatTextView) ThemeAttributes.findChildView(2131428149, view)) != null) {
                // The children are not kept; the root is stored as a plain View.
                return new ViewSubscriptionLabelBinding(view);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
