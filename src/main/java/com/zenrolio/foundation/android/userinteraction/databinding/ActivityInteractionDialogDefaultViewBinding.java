/*
 * Checks five required children of the root in a fixed order and throws a NullPointerException
 * that names the first ID not found. It keeps nothing but the root itself, so child views are
 * reached through getRoot.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.foundation.android.components.RedistButton;

public final class ActivityInteractionDialogDefaultViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ActivityInteractionDialogDefaultViewBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @NonNull
    public static ActivityInteractionDialogDefaultViewBinding bind(@NonNull View view) {
        // This layout, the second ConstraintLayout and the Space below are fetched without a null
        // check, so a layout lacking them still binds, and none of them is stored.
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(2131427482);
        int i = 2131427727;
        if (((ImageView) view.findViewById(2131427727)) != null) {
            i = 2131427812;
            if (((TextView) view.findViewById(2131427812)) != null) {
                i = 2131427961;
                if (((RedistButton) view.findViewById(2131427961)) != null) {
                    i = 2131428047;
                    if (((RedistButton) view.findViewById(2131428047)) != null) {
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(2131428157);
                        i = 2131428179;
                        if (((TextView) view.findViewById(2131428179)) != null) {
                            Space space = (Space) view.findViewById(2131428193);
                            // Reached only when all five required lookups succeeded; the root must
                            // be a ConstraintLayout for the cast to work.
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
