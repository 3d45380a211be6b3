/*
 * Wraps a view that must be a PreferencesRecyclerView and hands it back as the root.
 */
package com.zenrolio.timerplus.feature.settings.databinding;

import android.view.View;

import com.zenrolio.timerplus.feature.settings.base.PreferencesRecyclerView;

import java.util.Objects;

public final class PreferenceRecyclerViewBinding implements b2.a_2 {

    public final PreferencesRecyclerView root;

    public PreferenceRecyclerViewBinding(PreferencesRecyclerView preferencesRecyclerView) {
        this.root = preferencesRecyclerView;
    }

    public static PreferenceRecyclerViewBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        // A view of any other type fails here with a ClassCastException.
        return new PreferenceRecyclerViewBinding((PreferencesRecyclerView) view);
    }

    @Override
    public final View a() {
        return this.root;
    }
}
