package com.zenrolio.timerplus.feature.settings.databinding;

import binding.BindingClassHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import theme.ThemeAttributes;

/**
 * Binding for the settings screen. The root must be a ConstraintLayout holding four kept views and
 * one required RelativeLayout.
 */
public final class FragmentSettingBinding implements BindingClassHolder {
    public final ConstraintLayout rootView;
    public final ImageView imageView;
    public final FragmentContainerView fragmentContainerView;
    public final ImageView secondImageView;
    public final TextView textView;

    public FragmentSettingBinding(ConstraintLayout constraintLayout, ImageView imageView, FragmentContainerView fragmentContainerView,
                                  ImageView secondImageView, TextView textView) {
        this.rootView = constraintLayout;
        this.imageView = imageView;
        this.fragmentContainerView = fragmentContainerView;
        this.secondImageView = secondImageView;
        this.textView = textView;
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View view) {
        // maxVal holds the id of the lookup in progress, so the exception below names the first
        // view not found.
        int maxVal = 2131427436;
        // The RelativeLayout must exist but is not kept.
        if (((RelativeLayout)ThemeAttributes.findChildView(2131427436, view)) != null) {
            maxVal = 2131427449;
            ImageView imageView = (ImageView)ThemeAttributes.findChildView(2131427449, view);
            if (imageView != null) {
                maxVal = 2131427642;
                FragmentContainerView fragmentContainerView = (FragmentContainerView)ThemeAttributes.findChildView(2131427642, view);
                if (fragmentContainerView != null) {
                    // A root that is not a ConstraintLayout throws ClassCastException here. That
                    // happens only after the first three lookups succeed.
                    ConstraintLayout constraintLayout = (ConstraintLayout)view;
                    maxVal = 2131427776;
                    ImageView secondImageView = (ImageView)ThemeAttributes.findChildView(2131427776, view);
                    if (secondImageView != null) {
                        maxVal = 2131428179;
                        TextView textView = (TextView)ThemeAttributes.findChildView(2131428179, view);
                        if (textView != null) {
                            return new FragmentSettingBinding(constraintLayout, imageView, fragmentContainerView,
                                    secondImageView, textView);
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException instead if maxVal is not a known
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(maxVal)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
