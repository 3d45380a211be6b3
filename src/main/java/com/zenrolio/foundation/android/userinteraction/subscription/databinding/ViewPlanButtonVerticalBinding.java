/*
 * Binds a vertical plan-button layout. bind() fetches three NoEmojiSupportTextView children and a
 * CircularProgressIndicator by resource ID in turn and throws on the first missing one. Otherwise
 * it hands them, with the unchanged root, to the constructor, which stores them in public final
 * fields. Unlike ViewPlanButtonHorizontalBinding, it has no text container or promo label.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.subscription.view.NoEmojiSupportTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ViewPlanButtonVerticalBinding implements ViewBinding {
    public final View rootView;
    public final NoEmojiSupportTextView firstTextView;
    public final NoEmojiSupportTextView secondTextView;
    public final NoEmojiSupportTextView thirdTextView;
    public final CircularProgressIndicator progressIndicator;

    public ViewPlanButtonVerticalBinding(View view, NoEmojiSupportTextView noEmojiSupportTextView, NoEmojiSupportTextView noEmojiSupportTextView2, NoEmojiSupportTextView noEmojiSupportTextView3, CircularProgressIndicator circularProgressIndicator) {
        this.rootView = view;
        this.firstTextView = noEmojiSupportTextView;
        this.secondTextView = noEmojiSupportTextView2;
        this.thirdTextView = noEmojiSupportTextView3;
        this.progressIndicator = circularProgressIndicator;
    }

    @NonNull
    public static ViewPlanButtonVerticalBinding bind(@NonNull View view) {
        // view2 is only an alias for the argument; every lookup and the exception message use it
        // in place of view.
        View view2 = view;
        // i always holds the ID of the lookup in progress, so it names the first missing child
        // when the chain breaks.
        int i = 2131427914;
        NoEmojiSupportTextView noEmojiSupportTextView = (NoEmojiSupportTextView) ViewBindings.findChildViewById(view2, 2131427914);
        if (noEmojiSupportTextView != null) {
            i = 2131427933;
            NoEmojiSupportTextView noEmojiSupportTextView2 = (NoEmojiSupportTextView) ViewBindings.findChildViewById(view2, 2131427933);
            if (noEmojiSupportTextView2 != null) {
                i = 2131427959;
                NoEmojiSupportTextView noEmojiSupportTextView3 = (NoEmojiSupportTextView) ViewBindings.findChildViewById(view2, 2131427959);
                if (noEmojiSupportTextView3 != null) {
                    i = 2131427966;
                    CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view2, 2131427966);
                    if (circularProgressIndicator != null) {
                        // All four children were found non-null; the root is stored as a plain
                        // View, so no cast is needed.
                        return new ViewPlanButtonVerticalBinding(view2, noEmojiSupportTextView, noEmojiSupportTextView2, noEmojiSupportTextView3, circularProgressIndicator);
                    }
                }
            }
        }
        // Example: if the first text view is found but the second is absent, i is 2131427933 here
        // and the message carries that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
