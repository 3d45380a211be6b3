/*
 * Binds the feedback layout by looking up five required children of the given root in a fixed
 * order and throwing a NullPointerException that names the first one not found. It keeps the
 * button, the frame layout and the toolbar along with the root, and only checks that the progress
 * bar and fragment container exist. The root must itself be a ConstraintLayout for the cast in
 * bind to succeed.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.zenrolio.foundation.android.components.RedistButton;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityFeedbackBinding implements ViewBinding {
    public final RedistButton button;
    /** The panel under the stages that holds the button. */
    public final View bottomPanel;
    public final FrameLayout layout;
    public final ConstraintLayout rootView;
    public final MaterialToolbar toolbar;

    public ActivityFeedbackBinding(ConstraintLayout constraintLayout, RedistButton redistButton, FrameLayout frameLayout, MaterialToolbar materialToolbar) {
        this.rootView = constraintLayout;
        this.button = redistButton;
        this.layout = frameLayout;
        this.toolbar = materialToolbar;
        // Read from the button's parent once, at construction, so a later change to the button's
        // parent does not show up here.
        this.bottomPanel = (View) redistButton.getParent();
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View view) {
        // i holds the ID being checked and is updated before each lookup, so the exception names
        // exactly the view that was missing.
        int i = 2131427476;
        RedistButton redistButton = (RedistButton) view.findViewById(2131427476);
        if (redistButton != null) {
            i = 2131427781;
            FrameLayout frameLayout = (FrameLayout) view.findViewById(2131427781);
            if (frameLayout != null) {
                i = 2131427971;
                ProgressBar progressBar = (ProgressBar) view.findViewById(2131427971);
                if (progressBar != null) {
                    i = 2131427975;
                    FragmentContainerView fragmentContainerView = (FragmentContainerView) view.findViewById(2131427975);
                    if (fragmentContainerView != null) {
                        i = 2131428185;
                        MaterialToolbar materialToolbar = (MaterialToolbar) view.findViewById(2131428185);
                        if (materialToolbar != null) {
                            return new ActivityFeedbackBinding((ConstraintLayout) view, redistButton, frameLayout, materialToolbar);
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returns null; getResourceName turns the recorded ID into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
