/*
 * Binds the no-internet dialog by checking four required children of the root in a fixed order: a
 * button, two text views and an image. It throws a NullPointerException naming the first missing
 * ID and otherwise keeps only the root.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.foundation.android.components.RedistButton;

public final class DialogNoInternetBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public DialogNoInternetBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @NonNull
    public static DialogNoInternetBinding bind(@NonNull View view) {
        int i = 2131427510;
        if (((RedistButton) view.findViewById(2131427510)) != null) {
            i = 2131427553;
            if (((TextView) view.findViewById(2131427553)) != null) {
                i = 2131427881;
                if (((ImageView) view.findViewById(2131427881)) != null) {
                    i = 2131428179;
                    if (((TextView) view.findViewById(2131428179)) != null) {
                        // None of the four children is stored, so they are reached again through
                        // getRoot.
                        return new DialogNoInternetBinding((ConstraintLayout) view);
                    }
                }
            }
        }
        // i names the lookup that failed, because it is updated before each check.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
