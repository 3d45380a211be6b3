package com.zenrolio.foundation.android.userinteraction.databinding;

import a2.a_2;
import util.ThemeAttributes;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.foundation.android.components.RedistButton;

/**
 * Only the root is kept. The child views are looked up only to confirm that the layout contains
 * them.
 */
public final class IncludeInteractionDialogBinding implements a_2 {
    public final ConstraintLayout rootLayout;

    public IncludeInteractionDialogBinding(ConstraintLayout constraintLayout) {
        this.rootLayout = constraintLayout;
    }

    @NonNull
    public static IncludeInteractionDialogBinding bind(@NonNull View view) {
        // Checks run in a fixed order and stop at the first null result. i is updated before each
        // lookup, so the message names the first absent view.
        int i = 2131427510;
        if (((ImageView) ThemeAttributes.requireViewById(2131427510, view)) != null) {
            i = 2131427511;
            if (((FrameLayout) ThemeAttributes.requireViewById(2131427511, view)) != null) {
                i = 2131427727;
                if (((ImageView) ThemeAttributes.requireViewById(2131427727, view)) != null) {
                    i = 2131427812;
                    if (((TextView) ThemeAttributes.requireViewById(2131427812, view)) != null) {
                        i = 2131427961;
                        if (((RedistButton) ThemeAttributes.requireViewById(2131427961, view)) != null) {
                            i = 2131428047;
                            if (((RedistButton) ThemeAttributes.requireViewById(2131428047, view)) != null) {
                                i = 2131428179;
                                if (((TextView) ThemeAttributes.requireViewById(2131428179, view)) != null) {
                                    i = 2131428193;
                                    if (((Space) ThemeAttributes.requireViewById(2131428193, view)) != null) {
                                        // The root must be a ConstraintLayout, or this cast
                                        // throws.
                                        return new IncludeInteractionDialogBinding((ConstraintLayout) view);
                                    }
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
        return this.rootLayout;
    }
}
