package com.zenrolio.timerplus.feature.notifications.batteryopt;

import injection.ComponentEntryPoint;

import adapter.ListenerAdapter;

import components.GeneratedComponentManager;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zenrolio.foundation.android.ZenrolioActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import factories.ViewModelFactories;

/**
 * Activity base that builds its ActivityComponentManager lazily and routes view models through the
 * Hilt factory.
 */
public abstract class Hilt_BatteryOptProxyActivity extends ZenrolioActivity implements GeneratedComponentManager {
    public ListenerAdapter injectionHolder;
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public Hilt_BatteryOptProxyActivity() {
        this.componentLock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new ComponentEntryPoint(this, 0));
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.withHiltFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking. The volatile read lets later calls skip the lock, and the second
     * null test inside the lock stops two threads from each building a manager.
     */
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the Application is not a GeneratedComponentManager. injectionHolder then
        // stays null, which onDestroy checks for.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            this.injectionHolder = this.getComponentManager().getSavedStateHandleHolder();
            // Extras are filled only when absent, so a holder that already has them keeps them.
            if (this.injectionHolder.extras == null) {
                this.injectionHolder.extras = this.getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the holder's reference to this activity's creation extras once the activity is
        // destroyed.
        if (this.injectionHolder != null) {
            this.injectionHolder.extras = null;
        }
    }
}
