/*
 * Binds the interaction dialog layout. bind requires five children of the root in a fixed order
 * and throws a NullPointerException naming the first missing ID. It keeps only the last of the
 * five, as contentView, together with the root.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import nl.dionsegijn.konfetti.KonfettiView;

public final class ActivityInteractionDialogBinding implements ViewBinding {
    public final View contentView;
    public final ConstraintLayout rootView;

    public ActivityInteractionDialogBinding(ConstraintLayout constraintLayout, View view) {
        this.rootView = constraintLayout;
        this.contentView = view;
    }

    @NonNull
    public static ActivityInteractionDialogBinding bind(@NonNull View view) {
        int i = 2131427510;
        // The image view, both frame layouts and the KonfettiView are checked for existence only,
        // and their references are not stored.
        if (((ImageView) view.findViewById(2131427510)) != null) {
            i = 2131427511;
            if (((FrameLayout) view.findViewById(2131427511)) != null) {
                i = 2131427526;
                if (((FrameLayout) view.findViewById(2131427526)) != null) {
                    i = 2131427754;
                    if (((KonfettiView) view.findViewById(2131427754)) != null) {
                        i = 2131428196;
                        // Fetched as a plain View, so any view type at this ID is accepted.
                        View contentView = view.findViewById(2131428196);
                        if (contentView != null) {
                            return new ActivityInteractionDialogBinding((ConstraintLayout) view, contentView);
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
