/*
 * Checks that the interaction dialog include contains eight expected child views, then keeps only
 * the root ConstraintLayout. The children are tested in a fixed order and none is stored, so
 * callers must look them up again through getRoot.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.foundation.android.components.RedistButton;

public final class IncludeInteractionDialogBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public IncludeInteractionDialogBinding(ConstraintLayout constraintLayout) {
        this.rootLayout = constraintLayout;
    }

    @NonNull
    public static IncludeInteractionDialogBinding bind(@NonNull View view) {
        // i is set to each ID just before its lookup, so on failure it holds the view that was
        // missing. For example, if the first two views exist but the third does not, the chain
        // exits with i holding the third ID.
        int i = 2131427510;
        if (((ImageView) view.findViewById(2131427510)) != null) {
            i = 2131427511;
            if (((FrameLayout) view.findViewById(2131427511)) != null) {
                i = 2131427727;
                if (((ImageView) view.findViewById(2131427727)) != null) {
                    i = 2131427812;
                    if (((TextView) view.findViewById(2131427812)) != null) {
                        i = 2131427961;
                        if (((RedistButton) view.findViewById(2131427961)) != null) {
                            i = 2131428047;
                            if (((RedistButton) view.findViewById(2131428047)) != null) {
                                i = 2131428179;
                                if (((TextView) view.findViewById(2131428179)) != null) {
                                    i = 2131428193;
                                    if (((Space) view.findViewById(2131428193)) != null) {
                                        // Every check has passed at this point. The cast requires
                                        // the root to be a ConstraintLayout.
                                        return new IncludeInteractionDialogBinding((ConstraintLayout) view);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message uses the resource name of the first absent view rather than its number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
