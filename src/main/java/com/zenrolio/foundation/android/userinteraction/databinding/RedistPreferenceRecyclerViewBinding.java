/*
 * Binds a layout whose root is a PreferencesRecyclerView, keeping that one view as both the field
 * and the root; no child lookups are done.
 */
package com.zenrolio.foundation.android.userinteraction.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.userinteraction.preference.PreferencesRecyclerView;

public final class RedistPreferenceRecyclerViewBinding implements ViewBinding {
    public final PreferencesRecyclerView preferencesView;

    public RedistPreferenceRecyclerViewBinding(PreferencesRecyclerView preferencesRecyclerView) {
        this.preferencesView = preferencesRecyclerView;
    }

    @NonNull
    public static RedistPreferenceRecyclerViewBinding bind(@NonNull View view) {
        if (view != null) {
            // Nothing checks the class before this cast, so a root of any other class throws
            // ClassCastException here.
            return new RedistPreferenceRecyclerViewBinding((PreferencesRecyclerView) view);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final View getRoot() {
        return this.preferencesView;
    }
}
