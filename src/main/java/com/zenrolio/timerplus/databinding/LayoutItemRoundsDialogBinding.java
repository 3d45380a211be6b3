/*
 * Checks that the given view holds a SubscriptionLabel and a CheckedTextView under two numeric
 * IDs, found through ViewLookup, then keeps only the root, cast to CheckedFrameLayout. If either
 * lookup returns null, bind throws a NullPointerException naming that ID.
 */
package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;
import bindingutil.ViewLookup;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.subscription.widget.SubscriptionLabel;
import com.zenrolio.timerplus.commons.ui.widgets.CheckedFrameLayout;

public final class LayoutItemRoundsDialogBinding implements BindingClassHolder {

    @NonNull
    public final CheckedFrameLayout rootView;

    public LayoutItemRoundsDialogBinding(@NonNull CheckedFrameLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static LayoutItemRoundsDialogBinding bind(@NonNull View view) {
        int i = 2131427963;
        SubscriptionLabel subscriptionLabel = (SubscriptionLabel) ViewLookup.findChildViewById(i, view);
        if (subscriptionLabel != null) {
            i = 2131428149;
            CheckedTextView checkedTextView = (CheckedTextView) ViewLookup.findChildViewById(i, view);
            if (checkedTextView != null) {
                // Neither child reference is stored, so callers reach the children only through
                // rootView.
                return new LayoutItemRoundsDialogBinding((CheckedFrameLayout) view);
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
