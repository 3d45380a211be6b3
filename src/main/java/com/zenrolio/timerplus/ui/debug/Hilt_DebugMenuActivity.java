package com.zenrolio.timerplus.ui.debug;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import injection.ComponentEntryPoint;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zenrolio.foundation.android.ZenrolioActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for the debug menu activity. It builds the activity component only when first needed and
 * injects once a context is available.
 */
public abstract class Hilt_DebugMenuActivity extends ZenrolioActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHolder;

    public Hilt_DebugMenuActivity() {
        // Injection waits for this listener, which fires once the activity has a context during
        // creation.
        addOnContextAvailableListener(new ComponentEntryPoint(this, 1));
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking on the volatile field means concurrent first calls still create only
     * one manager.
     */
    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // androidx.activity.ComponentActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A holder is fetched only when the application hosts a generated component. Otherwise
        // savedStateHolder stays null, which onDestroy allows for.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder listenerAdapter = componentManager().getSavedStateHandleHolder();
            this.savedStateHolder = listenerAdapter;
            // Hands the view-model creation extras to the holder if it has none yet.
            if (listenerAdapter.isInvalid()) {
                listenerAdapter.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder listenerAdapter = this.savedStateHolder;
        if (listenerAdapter != null) {
            // Clears the extras so that the null check in a later onCreate lets a new activity
            // install its own.
            listenerAdapter.clear();
        }
    }
}
