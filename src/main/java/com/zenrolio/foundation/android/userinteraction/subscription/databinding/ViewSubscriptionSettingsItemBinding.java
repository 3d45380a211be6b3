/*
 * Checks that an inflated settings item holds an ImageView and a TextView, then wraps the root
 * cast to ConstraintLayout; the children are not stored.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import binding.BindingClassHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import theme.ThemeAttributes;

public final class ViewSubscriptionSettingsItemBinding implements BindingClassHolder {
    public final ConstraintLayout rootView;

    public ViewSubscriptionSettingsItemBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @NonNull
    public static ViewSubscriptionSettingsItemBinding bind(@NonNull View view) {
        // If the ImageView is missing, i stays at its ID and the exception below names it.
        // Otherwise i moves to the TextView's ID, which SubscriptionFollowupOfferBinding also
        // checks for.
        int i = 2131427717;
        if (((ImageView) ThemeAttributes.findChildView(2131427717, view)) != null) {
            i = 2131428179;
            if (((TextView) ThemeAttributes.findChildView(2131428179, view)) != null) {
                // The cast throws ClassCastException if the root is not a ConstraintLayout.
                return new ViewSubscriptionSettingsItemBinding((ConstraintLayout) view);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
