package com.zenrolio.foundation.android.userinteraction.databinding;

import binding.BindingClassHolder;

import util.ThemeAttributes;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.foundation.android.components.RedistButton;

/**
 * Keeps only the root. The children are checked but not stored.
 */
public final class ActivityInteractionDialogDefaultViewBinding implements BindingClassHolder {
    public final ConstraintLayout rootView;

    public ActivityInteractionDialogDefaultViewBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    /**
     * Only the image, the two text views and the two buttons are required, and i names the first
     * one missing. Lookups that have no null check may return null without stopping binding.
     */
    @NonNull
    public static ActivityInteractionDialogDefaultViewBinding bind(@NonNull View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) ThemeAttributes.findChildViewById(2131427482, view);
        int i = 2131427727;
        if (((ImageView) ThemeAttributes.findChildViewById(2131427727, view)) != null) {
            i = 2131427812;
            if (((TextView) ThemeAttributes.findChildViewById(2131427812, view)) != null) {
                i = 2131427961;
                if (((RedistButton) ThemeAttributes.findChildViewById(2131427961, view)) != null) {
                    i = 2131428047;
                    if (((RedistButton) ThemeAttributes.findChildViewById(2131428047, view)) != null) {
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ThemeAttributes.findChildViewById(2131428157, view);
                        i = 2131428179;
                        if (((TextView) ThemeAttributes.findChildViewById(2131428179, view)) != null) {
                            Space space = (Space) ThemeAttributes.findChildViewById(2131428193, view);
                            // The root must be a ConstraintLayout.
                            return new ActivityInteractionDialogDefaultViewBinding((ConstraintLayout) view);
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
