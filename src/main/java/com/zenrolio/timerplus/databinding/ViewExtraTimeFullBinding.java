package com.zenrolio.timerplus.databinding;

import binding.BindingClassHolder;
import bindingutil.ViewLookup;

import android.view.View;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

/**
 * Holds two button and text-switcher pairs, one primary and one secondary.
 */
public final class ViewExtraTimeFullBinding implements BindingClassHolder {

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final TextSwitcher primarySwitcher;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final TextSwitcher secondarySwitcher;

    @NonNull
    public final View rootView;

    /**
     * button and textSwitcher form the primary pair; button2 and textSwitcher2 form the secondary
     * pair. The arguments are same-typed, so crossing them compiles but swaps the pairs.
     */
    public ViewExtraTimeFullBinding(@NonNull View rootView, @NonNull MaterialButton button, @NonNull TextSwitcher textSwitcher, @NonNull MaterialButton button2, @NonNull TextSwitcher textSwitcher2) {
        this.rootView = rootView;
        this.primaryButton = button;
        this.primarySwitcher = textSwitcher;
        this.secondaryButton = button2;
        this.secondarySwitcher = textSwitcher2;
    }

    @NonNull
    public static ViewExtraTimeFullBinding bind(@NonNull View rootView) {
        int i = 2131427768;
        MaterialButton button = (MaterialButton) ViewLookup.findChildViewById(i, rootView);
        if (button != null) {
            i = 2131427769;
            TextSwitcher textSwitcher = (TextSwitcher) ViewLookup.findChildViewById(i, rootView);
            if (textSwitcher != null) {
                i = 2131428004;
                MaterialButton button2 = (MaterialButton) ViewLookup.findChildViewById(i, rootView);
                if (button2 != null) {
                    i = 2131428005;
                    TextSwitcher textSwitcher2 = (TextSwitcher) ViewLookup.findChildViewById(i, rootView);
                    if (textSwitcher2 != null) {
                        return new ViewExtraTimeFullBinding(rootView, button, textSwitcher, button2, textSwitcher2);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
