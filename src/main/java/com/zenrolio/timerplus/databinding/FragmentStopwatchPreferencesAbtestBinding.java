/*
 * Binds a preferences layout with a ConstraintLayout root. controls_space, progress_alerts,
 * save_button and warm_up are all required and are checked in that order. bind builds the binding
 * only when all four are found; otherwise it throws a NullPointerException naming the first
 * missing ID. The two preference items and the save button are kept in fields and are never null
 * when built by bind.
 */
package com.zenrolio.timerplus.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrolio.timerplus.R;
import com.zenrolio.timerplus.commons.ui.widgets.preference.CheckedPreferenceItem;
import com.google.android.material.button.MaterialButton;

public final class FragmentStopwatchPreferencesAbtestBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final CheckedPreferenceItem progressAlerts;

    public final MaterialButton saveButton;

    public final CheckedPreferenceItem warmUp;

    public FragmentStopwatchPreferencesAbtestBinding(ConstraintLayout root, FrameLayout controlsSpace, CheckedPreferenceItem progressAlerts, MaterialButton saveButton, CheckedPreferenceItem warmUp) {
        this.root = root;
        this.progressAlerts = progressAlerts;
        this.saveButton = saveButton;
        this.warmUp = warmUp;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FragmentStopwatchPreferencesAbtestBinding bind(View rootView) {
        // Tracks the ID being checked, so a failure reports the right view.
        int id;
        id = R.id.controls_space;
        FrameLayout controlsSpace = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (controlsSpace != null) {
            id = R.id.progress_alerts;
            CheckedPreferenceItem progressAlerts = (CheckedPreferenceItem) ViewBindings.findChildViewById(rootView, id);
            if (progressAlerts != null) {
                id = R.id.save_button;
                MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (saveButton != null) {
                    id = R.id.warm_up;
                    CheckedPreferenceItem warmUp = (CheckedPreferenceItem) ViewBindings.findChildViewById(rootView, id);
                    if (warmUp != null) {
                        // rootView is cast to ConstraintLayout only here, after all four lookups
                        // succeed, so a wrong root type surfaces as ClassCastException rather than
                        // a missing-view error.
                        return new FragmentStopwatchPreferencesAbtestBinding((ConstraintLayout) rootView, controlsSpace, progressAlerts, saveButton, warmUp);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
