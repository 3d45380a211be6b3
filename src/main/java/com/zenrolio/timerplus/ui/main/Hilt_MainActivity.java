package com.zenrolio.timerplus.ui.main;

import adapter.ListenerAdapter;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zenrolio.timerplus.feature.ads.TimerAdsActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import components.GeneratedComponentManager;

import common.Utils;

/**
 * Base for MainActivity. It builds its activity component only when needed and injects fields when
 * the context becomes available.
 */
public abstract class Hilt_MainActivity extends TimerAdsActivity implements GeneratedComponentManager {
    public ListenerAdapter savedStateHolder;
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
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override // components.GeneratedComponentManager
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override // androidx.activity.ComponentActivity, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Utils.createHiltViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.activity.ComponentActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // savedStateHolder is set only when the application hosts a generated component. onDestroy
        // handles the null case.
        if (getApplication() instanceof GeneratedComponentManager) {
            ListenerAdapter listenerAdapter = getComponentManager().b();
            this.savedStateHolder = listenerAdapter;
            // Hands the view-model creation extras to the holder if it has none yet.
            if (listenerAdapter.target == null) {
                listenerAdapter.target = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        ListenerAdapter listenerAdapter = this.savedStateHolder;
        if (listenerAdapter != null) {
            // Clears the extras so that a later onCreate sees null and installs its own.
            listenerAdapter.target = null;
        }
    }
}
