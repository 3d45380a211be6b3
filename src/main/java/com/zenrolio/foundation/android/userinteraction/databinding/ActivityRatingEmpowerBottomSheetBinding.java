package com.zenrolio.foundation.android.userinteraction.databinding;

import binding.BindingClassHolder;

import util.ThemeAttributes;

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

/**
 * Requires the same child IDs as ActivityRatingEmpowerBinding. Here, though, the root must be a
 * ConstraintLayout and only the last child is kept.
 */
public final class ActivityRatingEmpowerBottomSheetBinding implements BindingClassHolder {
    public final View contentView;
    public final ConstraintLayout rootView;

    public ActivityRatingEmpowerBottomSheetBinding(ConstraintLayout constraintLayout, View view) {
        this.rootView = constraintLayout;
        this.contentView = view;
    }

    @NonNull
    public static ActivityRatingEmpowerBottomSheetBinding bind(@NonNull View view) {
        int i = 2131427450;
        // The first child must be a ConstraintLayout. A view of another type throws
        // ClassCastException before the null check.
        if (((ConstraintLayout) ThemeAttributes.findChildViewById(2131427450, view)) != null) {
            i = 2131427476;
            if (((RedistButton) ThemeAttributes.findChildViewById(2131427476, view)) != null) {
                i = 2131427481;
                if (((RedistButton) ThemeAttributes.findChildViewById(2131427481, view)) != null) {
                    i = 2131427510;
                    if (((AppCompatImageView) ThemeAttributes.findChildViewById(2131427510, view)) != null) {
                        i = 2131427620;
                        if (((ImageView) ThemeAttributes.findChildViewById(2131427620, view)) != null) {
                            i = 2131427634;
                            if (((ImageView) ThemeAttributes.findChildViewById(2131427634, view)) != null) {
                                i = 2131427744;
                                if (((ImageView) ThemeAttributes.findChildViewById(2131427744, view)) != null) {
                                    i = 2131427813;
                                    if (((TextView) ThemeAttributes.findChildViewById(2131427813, view)) != null) {
                                        i = 2131427814;
                                        if (((TextView) ThemeAttributes.findChildViewById(2131427814, view)) != null) {
                                            i = 2131427977;
                                            if (((TextView) ThemeAttributes.findChildViewById(2131427977, view)) != null) {
                                                i = 2131427978;
                                                if (((FrameLayout) ThemeAttributes.findChildViewById(2131427978, view)) != null) {
                                                    i = 2131427979;
                                                    if (((TextView) ThemeAttributes.findChildViewById(2131427979, view)) != null) {
                                                        i = 2131427980;
                                                        if (((LinearLayout) ThemeAttributes.findChildViewById(2131427980, view)) != null) {
                                                            i = 2131428105;
                                                            if (((StarView) ThemeAttributes.findChildViewById(2131428105, view)) != null) {
                                                                i = 2131428106;
                                                                if (((StarView) ThemeAttributes.findChildViewById(2131428106, view)) != null) {
                                                                    i = 2131428107;
                                                                    if (((StarView) ThemeAttributes.findChildViewById(2131428107, view)) != null) {
                                                                        i = 2131428108;
                                                                        if (((StarView) ThemeAttributes.findChildViewById(2131428108, view)) != null) {
                                                                            i = 2131428109;
                                                                            if (((StarView) ThemeAttributes.findChildViewById(2131428109, view)) != null) {
                                                                                i = 2131428196;
                                                                                View contentView = ThemeAttributes.findChildViewById(2131428196, view);
                                                                                if (contentView != null) {
                                                                                    // If the root is not a ConstraintLayout, the cast
                                                                                    // throws ClassCastException.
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
