/*
 * Binding for a layout whose root is itself a PreferencesRecyclerView; bind rejects a null root
 * and casts it, so any other view type throws ClassCastException.
 */
package com.zenrolio.timerplus.databinding;

import android.view.View;

import com.zenrolio.timerplus.ui.settings.base.PreferencesRecyclerView;

import java.util.Objects;

import s1.a_2;

public final class PreferenceRecyclerViewBinding implements a_2 {
    public PreferenceRecyclerViewBinding(PreferencesRecyclerView preferencesRecyclerView, PreferencesRecyclerView preferencesRecyclerView2) {
    }

    public static PreferenceRecyclerViewBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        PreferencesRecyclerView preferencesRecyclerView = (PreferencesRecyclerView) view;
        // The same view is passed for both arguments, and the constructor stores neither.
        return new PreferenceRecyclerViewBinding(preferencesRecyclerView, preferencesRecyclerView);
    }
}
