/*
 * Binds the settings fragment layout: bind looks up the app bar, back button, fragment container,
 * bitmap-holder image and title under a root that must be a ConstraintLayout. It returns a holder
 * exposing four of them. The lookups are nested, so the first missing view stops the search and is
 * the one named in the exception.
 */
package com.zenrolio.timerplus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.savedstate.d_2;

import com.zenrolio.timerplus.R;

import s1.a_2;

public final class FragmentSettingBinding implements a_2 {
    public final ImageView backButton;
    public final FragmentContainerView fragmentContainer;
    public final ImageView listContentBitmapHolder;
    public final TextView title;

    /**
     * The root, the app bar and the second ConstraintLayout are accepted but not stored; only the
     * four public fields are kept.
     */
    public FragmentSettingBinding(ConstraintLayout constraintLayout, RelativeLayout relativeLayout, ImageView imageView, FragmentContainerView fragmentContainerView, ConstraintLayout constraintLayout2, ImageView imageView2, TextView textView) {
        this.backButton = imageView;
        this.fragmentContainer = fragmentContainerView;
        this.listContentBitmapHolder = imageView2;
        this.title = textView;
    }

    public static FragmentSettingBinding bind(View rootView) {
        // i always holds the ID being looked up, so the final throw names the first missing view;
        // for example, if the back button is missing, i is R.id.back_button when the throw runs.
        int i = R.id.app_bar;
        RelativeLayout appBar = (RelativeLayout) d_2.c(rootView, R.id.app_bar);
        if (appBar != null) {
            i = R.id.back_button;
            ImageView backButton = (ImageView) d_2.c(rootView, R.id.back_button);
            if (backButton != null) {
                i = R.id.fragment_container;
                FragmentContainerView fragmentContainer = (FragmentContainerView) d_2.c(rootView, R.id.fragment_container);
                if (fragmentContainer != null) {
                    // The root is cast only after the first three lookups succeed; a root of
                    // another type throws ClassCastException here instead of the
                    // NullPointerException below.
                    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                    i = R.id.list_content_bitmap_holder;
                    ImageView listContentBitmapHolder = (ImageView) d_2.c(rootView, R.id.list_content_bitmap_holder);
                    if (listContentBitmapHolder != null) {
                        i = R.id.title;
                        TextView title = (TextView) d_2.c(rootView, R.id.title);
                        if (title != null) {
                            return new FragmentSettingBinding(constraintLayout, appBar, backButton, fragmentContainer, constraintLayout, listContentBitmapHolder, title);
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
