/*
 * Validates and wraps a features carousel made of a TabLayout and a ViewPager2. bind() finds each
 * one through ThemeAttributes.findChildView, throws with the first missing ID, and otherwise
 * stores both with the root.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import binding.BindingClassHolder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import theme.ThemeAttributes;

public final class ViewStandardFeaturesCarouselBinding implements BindingClassHolder {
    public final View rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public ViewStandardFeaturesCarouselBinding(View view, TabLayout tabLayout, ViewPager2 viewPager2) {
        this.rootView = view;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
    }

    @NonNull
    public static ViewStandardFeaturesCarouselBinding bind(@NonNull View view) {
        // ViewUserReviewsBinding looks up these same two IDs, using ViewBindings.findChildViewById
        // with the view and ID arguments in the opposite order.
        int i = 2131428134;
        TabLayout tabLayout = (TabLayout) ThemeAttributes.findChildView(2131428134, view);
        if (tabLayout != null) {
            i = 2131428224;
            ViewPager2 viewPager2 = (ViewPager2) ThemeAttributes.findChildView(2131428224, view);
            if (viewPager2 != null) {
                // Both children were non-null; the constructor only assigns them to the fields.
                return new ViewStandardFeaturesCarouselBinding(view, tabLayout, viewPager2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
