/*
 * Binds the color picker dialog layout by looking up ten children through
 * ViewBindings.findChildViewById with raw numeric IDs. It stops at the first null and throws a
 * NullPointerException that names the missing resource. Eight SelectableColorLabel swatches and
 * one SubscriptionLabel are kept in public fields, along with the root cast to ConstraintLayout,
 * which getRoot returns. One TextView is required but not stored. Swatch numbers follow lookup
 * order, so swatchN is the Nth SelectableColorLabel found.
 */
package com.zenrolio.timerplus.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.foundation.android.userinteraction.subscription.widget.SubscriptionLabel;
import com.zenrolio.timerplus.commons.ui.widgets.colorpicker.SelectableColorLabel;

public final class LayoutColorPickerDialogBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final SelectableColorLabel swatch1;

    @NonNull
    public final SelectableColorLabel swatch2;

    @NonNull
    public final SubscriptionLabel subscriptLabel;

    @NonNull
    public final SelectableColorLabel swatch3;

    @NonNull
    public final SelectableColorLabel swatch4;

    @NonNull
    public final SelectableColorLabel swatch5;

    @NonNull
    public final SelectableColorLabel swatch6;

    @NonNull
    public final SelectableColorLabel swatch7;

    @NonNull
    public final SelectableColorLabel swatch8;

    /**
     * subscriptLabel sits between colorLabel5 and colorLabel6 to match the lookup sequence in
     * bind. The eight swatch parameters share one type, so a reordered call still compiles but
     * assigns swatches to the wrong fields.
     */
    public LayoutColorPickerDialogBinding(@NonNull ConstraintLayout rootView, @NonNull SelectableColorLabel swatch1, @NonNull SelectableColorLabel colorLabel2, @NonNull SelectableColorLabel colorLabel3, @NonNull SelectableColorLabel colorLabel4, @NonNull SelectableColorLabel colorLabel5, @NonNull SubscriptionLabel subscriptLabel, @NonNull SelectableColorLabel colorLabel6, @NonNull SelectableColorLabel colorLabel7, @NonNull SelectableColorLabel colorLabel8) {
        this.root = rootView;
        this.swatch1 = swatch1;
        this.swatch2 = colorLabel2;
        this.swatch3 = colorLabel3;
        this.swatch4 = colorLabel4;
        this.swatch5 = colorLabel5;
        this.subscriptLabel = subscriptLabel;
        this.swatch6 = colorLabel6;
        this.swatch7 = colorLabel7;
        this.swatch8 = colorLabel8;
    }

    @NonNull
    public static LayoutColorPickerDialogBinding bind(@NonNull View view) {
        // These IDs are integer literals rather than R.id constants, so they stay correct only
        // while the generated IDs keep these values. i keeps the last ID tried for the error
        // message.
        int i = 2131427460;
        // findChildViewById yields null when nothing matches, and the check below turns that into
        // the missing-view error.
        SelectableColorLabel colorLabel = (SelectableColorLabel) ViewBindings.findChildViewById(view, i);
        if (colorLabel != null) {
            i = 2131427602;
            SelectableColorLabel colorLabel2 = (SelectableColorLabel) ViewBindings.findChildViewById(view, i);
            if (colorLabel2 != null) {
                i = 2131427652;
                SelectableColorLabel colorLabel3 = (SelectableColorLabel) ViewBindings.findChildViewById(view, i);
                if (colorLabel3 != null) {
                    i = 2131427913;
                    SelectableColorLabel colorLabel4 = (SelectableColorLabel) ViewBindings.findChildViewById(view, i);
                    if (colorLabel4 != null) {
                        i = 2131427942;
                        SelectableColorLabel colorLabel5 = (SelectableColorLabel) ViewBindings.findChildViewById(view, i);
                        if (colorLabel5 != null) {
                            i = 2131427965;
                            SubscriptionLabel subscriptLabel = (SubscriptionLabel) ViewBindings.findChildViewById(view, i);
                            if (subscriptLabel != null) {
                                i = 2131427974;
                                SelectableColorLabel colorLabel6 = (SelectableColorLabel) ViewBindings.findChildViewById(view, i);
                                if (colorLabel6 != null) {
                                    i = 2131427985;
                                    SelectableColorLabel colorLabel7 = (SelectableColorLabel) ViewBindings.findChildViewById(view, i);
                                    if (colorLabel7 != null) {
                                        i = 2131428179;
                                        // This TextView is checked only for presence and is not
                                        // passed to the constructor.
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView != null) {
                                            i = 2131428252;
                                            SelectableColorLabel colorLabel8 = (SelectableColorLabel) ViewBindings.findChildViewById(view, i);
                                            if (colorLabel8 != null) {
                                                // The root is cast to ConstraintLayout only after
                                                // all ten lookups pass.
                                                return new LayoutColorPickerDialogBinding((ConstraintLayout) view, colorLabel, colorLabel2, colorLabel3, colorLabel4, colorLabel5, subscriptLabel, colorLabel6, colorLabel7, colorLabel8);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the failed ID here; for example, when the SubscriptionLabel is absent it
        // holds the sixth lookup's value, and the message gives that resource's name.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public final View getRoot() {
        return root;
    }
}
