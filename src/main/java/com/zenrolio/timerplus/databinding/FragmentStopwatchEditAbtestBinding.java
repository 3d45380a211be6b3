/*
 * Binds the stopwatch edit layout to typed references. Its ConstraintLayout root holds an app bar,
 * back and reset buttons, a title and a fragment container. bind requires all five child views and
 * throws a NullPointerException naming the first one it cannot find. Only the root, the two
 * buttons and the title are kept as fields, and these are non-null when built by bind.
 */
package com.zenrolio.timerplus.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolio.timerplus.R;

public final class FragmentStopwatchEditAbtestBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView backButton;

    public final ImageView resetButton;

    public final TextView title;

    public FragmentStopwatchEditAbtestBinding(ConstraintLayout root, RelativeLayout appBar, ImageView backButton, FragmentContainerView fragmentContainer, ConstraintLayout container, ImageView resetButton, TextView title) {
        this.root = root;
        this.backButton = backButton;
        this.resetButton = resetButton;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentStopwatchEditAbtestBinding bind(View rootView) {
        // id is reassigned before each lookup, so the final throw reports the view that was
        // missing.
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
                    // The root itself serves as the container argument, so rootView must be a
                    // ConstraintLayout or this cast throws ClassCastException.
                    ConstraintLayout container = (ConstraintLayout) rootView;
                    id = R.id.reset_button;
                    ImageView resetButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (resetButton != null) {
                        id = R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (title != null) {
                            return new FragmentStopwatchEditAbtestBinding((ConstraintLayout) rootView, appBar, backButton, fragmentContainer, container, resetButton, title);
                        }
                    }
                }
            }
        }
        // Example: with app_bar and back_button found but no fragment_container, the message ends
        // with fragment_container's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
