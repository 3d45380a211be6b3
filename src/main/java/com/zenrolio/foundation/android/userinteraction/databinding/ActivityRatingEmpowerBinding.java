/*
 * Binds the rating layout. bind tests nineteen required children of the root one after another,
 * each under its own nested null check, and throws a NullPointerException naming the first missing
 * ID. Only the first required view, kept as headerView, and the last, kept as footerView, are
 * stored with the root. Every other lookup, including two unchecked ConstraintLayout lookups, only
 * tests for presence or is discarded.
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

public final class ActivityRatingEmpowerBinding implements ViewBinding {
    public final View footerView;
    public final View headerView;
    /**
     * Typed as a plain View and assigned without a cast, so unlike the other bindings here the
     * root may be any view type.
     */
    public final View rootView;

    public ActivityRatingEmpowerBinding(View view, View view2, View view3) {
        this.rootView = view;
        this.headerView = view2;
        this.footerView = view3;
    }

    @NonNull
    public static ActivityRatingEmpowerBinding bind(@NonNull View view) {
        int i = 2131427450;
        // Fetched as a plain View, so whatever view sits at this ID is accepted as the header.
        View headerView = view.findViewById(2131427450);
        if (headerView != null) {
            i = 2131427476;
            // From here on each found view is cast to its expected type and then dropped, and only
            // a null result stops binding.
            if (((RedistButton) view.findViewById(2131427476)) != null) {
                i = 2131427481;
                if (((RedistButton) view.findViewById(2131427481)) != null) {
                    i = 2131427510;
                    if (((AppCompatImageView) view.findViewById(2131427510)) != null) {
                        i = 2131427620;
                        if (((ImageView) view.findViewById(2131427620)) != null) {
                            i = 2131427634;
                            if (((ImageView) view.findViewById(2131427634)) != null) {
                                // Not null-checked, so this layout is optional and its absence
                                // does not stop binding. The same holds for the second
                                // ConstraintLayout below.
                                ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(2131427718);
                                i = 2131427744;
                                if (((ImageView) view.findViewById(2131427744)) != null) {
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(2131427786);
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
                                                            // Five StarView lookups follow in a row. Each must
                                                            // succeed even though none of the stars is kept.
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
                                                                                View footerView = view.findViewById(2131428196);
                                                                                if (footerView != null) {
                                                                                    // The root is passed in as given, and the result
                                                                                    // holds three references in total.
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
        // i still holds the ID of the failed lookup, because each step assigns it just before
        // calling findViewById.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
