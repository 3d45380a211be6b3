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
 * Root, header and footer are all typed as plain View, so this binding puts no constraint on the
 * root's layout type.
 */
public final class ActivityRatingEmpowerBinding implements BindingClassHolder {
    public final View footerView;
    public final View headerView;
    public final View rootView;

    public ActivityRatingEmpowerBinding(View view, View view2, View view3) {
        this.rootView = view;
        this.headerView = view2;
        this.footerView = view3;
    }

    @NonNull
    public static ActivityRatingEmpowerBinding bind(@NonNull View view) {
        int i = 2131427450;
        View headerView = ThemeAttributes.findChildViewById(2131427450, view);
        if (headerView != null) {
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
                                // These two ConstraintLayout lookups have no null check, so either
                                // one may be absent.
                                ConstraintLayout constraintLayout = (ConstraintLayout) ThemeAttributes.findChildViewById(2131427718, view);
                                i = 2131427744;
                                if (((ImageView) ThemeAttributes.findChildViewById(2131427744, view)) != null) {
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ThemeAttributes.findChildViewById(2131427786, view);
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
                                                                                View footerView = ThemeAttributes.findChildViewById(2131428196, view);
                                                                                if (footerView != null) {
                                                                                    // The root is passed on without a cast.
                                                                                    return new ActivityRatingEmpowerBinding(view, headerView, footerView);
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
