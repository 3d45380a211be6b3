/*
 * Binds a layout whose root is a ConstraintLayout and exposes four of its children as typed
 * fields. bind checks an app bar, a back button, a fragment container, a bitmap holder ImageView
 * and a title in that order, and stops at the first missing one. getRoot returns the root cast to
 * ConstraintLayout.
 */
package com.zenrolio.timerplus.feature.settings.databinding;

import com.zenrolio.timerplus.R;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

/**
 * Fields are final and public, and are set only through the constructor.
 */
public final class FragmentSettingBinding implements ViewBinding {
    /**
     * The root view passed to bind, held with its ConstraintLayout type.
     */
    public final ConstraintLayout rootView;
    public final ImageView backButton;
    public final FragmentContainerView fragmentContainer;
    public final ImageView listContentBitmapHolder;
    public final TextView title;

    public FragmentSettingBinding(ConstraintLayout constraintLayout, ImageView backButton, FragmentContainerView fragmentContainer,
                                  ImageView listContentBitmapHolder, TextView title) {
        this.rootView = constraintLayout;
        this.backButton = backButton;
        this.fragmentContainer = fragmentContainer;
        this.listContentBitmapHolder = listContentBitmapHolder;
        this.title = title;
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View view) {
        // id holds the id of the lookup in progress, so the exception below names the first
        // view not found.
        int id = R.id.app_bar;
        // The app bar must exist for binding to succeed, but it is not kept as a field.
        if (((RelativeLayout)view.findViewById(R.id.app_bar)) != null) {
            id = R.id.back_button;
            ImageView backButton = (ImageView)view.findViewById(R.id.back_button);
            if (backButton != null) {
                id = R.id.x_7f0b013a;
                FragmentContainerView fragmentContainer = (FragmentContainerView)view.findViewById(R.id.x_7f0b013a);
                if (fragmentContainer != null) {
                    // The root is cast only after the first three lookups succeed. A missing child
                    // among those is reported before a root of another type raises
                    // ClassCastException.
                    ConstraintLayout constraintLayout = (ConstraintLayout)view;
                    id = R.id.list_content_bitmap_holder;
                    ImageView listContentBitmapHolder = (ImageView)view.findViewById(R.id.list_content_bitmap_holder);
                    if (listContentBitmapHolder != null) {
                        id = R.id.title;
                        TextView title = (TextView)view.findViewById(R.id.title);
                        if (title != null) {
                            // Reached only when all five lookups return non-null.
                            return new FragmentSettingBinding(constraintLayout, backButton, fragmentContainer,
                                    listContentBitmapHolder, title);
                        }
                    }
                }
            }
        }
        // Example: if the back button and container exist but list_content_bitmap_holder does not,
        // id is R.id.list_content_bitmap_holder here, so that is the name reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
