/*
 * Binds an inflated discount layout to typed view references. bind looks up four child views by id
 * in a fixed order and keeps only the label and value text views, wrapping them with the root cast
 * to ConstraintLayout. If any lookup returns null, bind throws naming the first missing id.
 * getRoot hands back the stored root.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenrolio.foundation.android.userinteraction.subscription.R;
import com.zenrolio.foundation.android.userinteraction.subscription.view.NoEmojiSupportTextView;

import views.ViewLookup;

public final class IncludeDiscountBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final NoEmojiSupportTextView discountLabel;
    public final NoEmojiSupportTextView discountValue;

    public IncludeDiscountBinding(ConstraintLayout rootView, NoEmojiSupportTextView discountLabel,
            NoEmojiSupportTextView discountValue) {

        this.rootView = rootView;
        this.discountLabel = discountLabel;
        this.discountValue = discountValue;
    }

    @NonNull
    public static IncludeDiscountBinding bind(@NonNull View view) {
        // Tracks the id of the view being looked up, for the error message
        int i = R.id.divider;
        // The divider and the icon are only checked for presence; neither is kept on the binding.
        Space space = (Space) ViewLookup.findChildViewById(R.id.divider, view);

        if (space != null) {
            i = R.id.discountLabel;
            NoEmojiSupportTextView discountLabel = (NoEmojiSupportTextView) ViewLookup.findChildViewById(R.id.discountLabel, view);

            if (discountLabel != null) {
                i = R.id.discountValue;
                NoEmojiSupportTextView discountValue = (NoEmojiSupportTextView) ViewLookup.findChildViewById(R.id.discountValue, view);

                if (discountValue != null) {
                    i = R.id.icon;

                    if (((ImageView) ViewLookup.findChildViewById(R.id.icon, view)) != null) {
                        // The passed view itself must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        return new IncludeDiscountBinding((ConstraintLayout) view, discountLabel, discountValue);
                    }
                }
            }
        }

        // i holds the id of the first lookup that returned null; for example, a missing label
        // leaves i as R.id.discountLabel, and getResourceName turns that id into its resource
        // name.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
