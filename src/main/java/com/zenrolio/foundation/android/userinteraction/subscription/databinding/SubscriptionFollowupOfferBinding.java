/*
 * Validates and wraps an inflated follow-up offer screen rooted in a ConstraintLayout. bind()
 * looks up seven children in a fixed order (text, image, text, two RedistButtons, text, Space) and
 * stops at the first one that is absent. It stores none of them, so the binding exposes only the
 * root and callers find the buttons and texts on it themselves.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import binding.BindingClassHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.foundation.android.components.RedistButton;

import theme.ThemeAttributes;

public final class SubscriptionFollowupOfferBinding implements BindingClassHolder {
    public final ConstraintLayout rootView;

    public SubscriptionFollowupOfferBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @NonNull
    public static SubscriptionFollowupOfferBinding bind(@NonNull View view) {
        // Each successful check reassigns i to the next ID before that lookup, so on failure i
        // still names the missing child.
        int i = 2131427553;
        if (((TextView) ThemeAttributes.findChildView(2131427553, view)) != null) {
            i = 2131427727;
            if (((ImageView) ThemeAttributes.findChildView(2131427727, view)) != null) {
                i = 2131427735;
                if (((TextView) ThemeAttributes.findChildView(2131427735, view)) != null) {
                    i = 2131427961;
                    if (((RedistButton) ThemeAttributes.findChildView(2131427961, view)) != null) {
                        i = 2131428047;
                        if (((RedistButton) ThemeAttributes.findChildView(2131428047, view)) != null) {
                            i = 2131428179;
                            if (((TextView) ThemeAttributes.findChildView(2131428179, view)) != null) {
                                i = 2131428193;
                                if (((Space) ThemeAttributes.findChildView(2131428193, view)) != null) {
                                    // Reached only when all seven lookups are non-null; the cast
                                    // throws ClassCastException if the view passed in is not a
                                    // ConstraintLayout.
                                    return new SubscriptionFollowupOfferBinding((ConstraintLayout) view);
                                }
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
