package com.zenrolio.timerplus.ui.main;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zenrolio.timerplus.feature.ads.TimerAdsActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;


/**
 * Base for MainActivity. It builds its activity component only when needed and injects fields when
 * the context becomes available.
 */
public abstract class Hilt_MainActivity extends TimerAdsActivity implements GeneratedComponentManagerHolder {
    public SavedStateHandleHolder savedStateHolder;
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_MainActivity() {
        // Kind 0 selects the MainActivity injection branch of ActivityContextListener.
        addOnContextAvailableListener(new ActivityContextListener(this, 0));
    }

    /**
     * Double-checked locking on the volatile field gives one manager, even when first calls happen
     * at the same time.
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

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // The hand-written graph gives the application's component, which is the activity's
        // MainActivityInjector.
        return ((GeneratedComponentManager<?>) getApplication()).generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The main screen's view models come from the injected factory.
        return ((MainActivityInjector) generatedComponent()).mainViewModelFactory();
    }

    @Override // androidx.activity.ComponentActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // savedStateHolder is set only when the application's component builds retained
        // components (the hand-written graph gives none). onDestroy handles the null case.
        if (generatedComponent() instanceof HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint) {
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
            // Clears the extras so that a later onCreate sees none and installs its own.
            listenerAdapter.clear();
        }
    }
}
