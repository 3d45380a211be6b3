/*
 * Binds the bottom-sheet variant of the rating layout. bind tests nineteen required children in a
 * fixed nested order and throws a NullPointerException that names the first missing ID. Unlike
 * ActivityRatingEmpowerBinding, it has no optional lookups and does not keep its first view. Only
 * the last required view, stored as contentView, and the root, cast to ConstraintLayout, are kept
 * in the binding.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrolio.foundation.android.components.RedistButton;
import com.zenrolio.foundation.android.userinteraction.rating.view.StarView;

public final class ActivityRatingEmpowerBottomSheetBinding implements ViewBinding {
    /**
     * The only child the binding exposes; it is whatever View sits at the last required ID.
     */
    public final View contentView;
    public final ConstraintLayout rootView;

    public ActivityRatingEmpowerBottomSheetBinding(ConstraintLayout constraintLayout, View view) {
        this.rootView = constraintLayout;
        this.contentView = view;
    }

    @NonNull
    public static ActivityRatingEmpowerBottomSheetBinding bind(@NonNull View view) {
        // i is reassigned before every lookup, so on failure it holds the ID that returned null.
        int i = 2131427450;
        // The first view must be present and cast as a ConstraintLayout, but it is only checked,
        // not kept.
        if (((ConstraintLayout) view.findViewById(2131427450)) != null) {
            i = 2131427476;
            if (((RedistButton) view.findViewById(2131427476)) != null) {
                i = 2131427481;
                if (((RedistButton) view.findViewById(2131427481)) != null) {
                    i = 2131427510;
                    if (((AppCompatImageView) view.findViewById(2131427510)) != null) {
                        i = 2131427620;
                        if (((ImageView) view.findViewById(2131427620)) != null) {
                            i = 2131427634;
                            if (((ImageView) view.findViewById(2131427634)) != null) {
                                i = 2131427744;
                                if (((ImageView) view.findViewById(2131427744)) != null) {
                                    i = 2131427813;
                                    if (((TextView) view.findViewById(2131427813)) != null) {
                                        i = 2131427814;
                                        if (((TextView) view.findViewById(2131427814)) != null) {
                                            i = 2131427977;
                                            if (((TextView) view.findViewById(2131427977)) != null) {
                                                i = 2131427978;
                                                if (((FrameLayout) view.findViewById(2131427978)) != null) {
                                                    i = 2131427979;
                                                    if (((TextView) view.findViewById(2131427979)) != null) {
                                                        i = 2131427980;
                                                        if (((LinearLayout) view.findViewById(2131427980)) != null) {
                                                            i = 2131428105;
                                                            // All five StarView checks must pass, though no star
                                                            // reference is stored.
                                                            if (((StarView) view.findViewById(2131428105)) != null) {
                                                                i = 2131428106;
                                                                if (((StarView) view.findViewById(2131428106)) != null) {
                                                                    i = 2131428107;
                                                                    if (((StarView) view.findViewById(2131428107)) != null) {
                                                                        i = 2131428108;
                                                                        if (((StarView) view.findViewById(2131428108)) != null) {
                                                                            i = 2131428109;
                                                                            if (((StarView) view.findViewById(2131428109)) != null) {
                                                                                i = 2131428196;
                                                                                View contentView = view.findViewById(2131428196);
                                                                                if (contentView != null) {
                                                                                    // If the root is not a ConstraintLayout, this fails
                                                                                    // with a ClassCastException rather than the
                                                                                    // missing-view message.
                                                                                    return new ActivityRatingEmpowerBottomSheetBinding((ConstraintLayout) view, contentView);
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check; getResourceName turns i into the resource name shown in
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
