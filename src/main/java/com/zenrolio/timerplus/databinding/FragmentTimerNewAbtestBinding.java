/*
 * Binds the new-timer layout, whose root is a RelativeLayout, to typed references for its back
 * button, reset button and title. bind requires app_bar, back_button, fragment_container,
 * reset_button and title, checked in that order. It throws a NullPointerException naming the first
 * one missing. When all five exist, it returns a binding whose button and title fields are
 * non-null.
 */
package com.zenrolio.timerplus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolio.timerplus.R;

public final class FragmentTimerNewAbtestBinding implements ViewBinding {
    public final RelativeLayout root;

    public final ImageView backButton;

    public final ImageView resetButton;

    public final TextView title;

    public FragmentTimerNewAbtestBinding(RelativeLayout root, RelativeLayout appBar, ImageView backButton, FragmentContainerView fragmentContainer, RelativeLayout container, ImageView resetButton, TextView title) {
        this.root = root;
        this.backButton = backButton;
        this.resetButton = resetButton;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentTimerNewAbtestBinding bind(View rootView) {
        // id follows each required lookup, so the throw at the end names the first view that was
        // not found.
        int id;
        id = R.id.app_bar;
        RelativeLayout appBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.back_button;
            ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backButton != null) {
                id = R.id.fragment_container;
                FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
                if (fragmentContainer != null) {
                    // The root also fills the container argument, so rootView must be a
                    // RelativeLayout or this cast throws ClassCastException.
                    RelativeLayout container = (RelativeLayout) rootView;
                    id = R.id.reset_button;
                    ImageView resetButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (resetButton != null) {
                        id = R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            return new FragmentTimerNewAbtestBinding((RelativeLayout) rootView, appBar, backButton, fragmentContainer, container, resetButton, title);
                        }
                    }
                }
            }
        }
        // Example: with every view but title present, id is R.id.title when the exception is
        // built.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
