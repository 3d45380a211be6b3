/*
 * Binds a user-reviews view made of a TabLayout and a ViewPager2, both found through
 * ViewBindings.findChildViewById. bind() throws on the first missing child and otherwise stores
 * both, with the unchanged root, in public final fields.
 */
package com.zenrolio.foundation.android.userinteraction.subscription.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

public final class ViewUserReviewsBinding implements ViewBinding {
    public final View rootView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public ViewUserReviewsBinding(View view, TabLayout tabLayout, ViewPager2 viewPager2) {
        this.rootView = view;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager2;
    }

    @NonNull
    public static ViewUserReviewsBinding bind(@NonNull View view) {
        // i is advanced before the second lookup, so the message names the TabLayout ID if that
        // one is missing and the ViewPager2 ID otherwise.
        int i = 2131428134;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, 2131428134);
        if (tabLayout != null) {
            i = 2131428224;
            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, 2131428224);
            if (viewPager2 != null) {
                // Reached only when both lookups are non-null.
                return new ViewUserReviewsBinding(view, tabLayout, viewPager2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
