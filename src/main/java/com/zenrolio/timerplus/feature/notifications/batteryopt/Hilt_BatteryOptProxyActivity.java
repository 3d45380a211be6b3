package com.zenrolio.timerplus.feature.notifications.batteryopt;

import injection.ComponentEntryPoint;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponentManager;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zenrolio.foundation.android.ZenrolioActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;


/**
 * Activity base that builds its ActivityComponentManager lazily and routes view models through the
 * Hilt factory.
 */
public abstract class Hilt_BatteryOptProxyActivity extends ZenrolioActivity implements GeneratedComponentManager<Object> {
    public SavedStateHandleHolder injectionHolder;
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
        // The hand-written graph gives the application's component, which is the activity's
        // BatteryOptProxyActivity_GeneratedInjector.
        return ((GeneratedComponentManager<?>) this.getApplication()).generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The hand-written graph has no activity components to give Hilt's view-model factory; the
        // proxy has no view models of its own, so the default factory serves.
        return super.getDefaultViewModelProviderFactory();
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
        // Skipped when the application's component builds no retained components (the hand-written
        // graph gives none). injectionHolder then stays null, which onDestroy checks for.
        if (this.generatedComponent() instanceof HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint) {
            this.injectionHolder = this.getComponentManager().getSavedStateHandleHolder();
            // Extras are filled only when absent, so a holder that already has them keeps them.
            if (this.injectionHolder.isInvalid()) {
                this.injectionHolder.setExtras(this.getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the holder's reference to this activity's creation extras once the activity is
        // destroyed.
        if (this.injectionHolder != null) {
            this.injectionHolder.clear();
        }
    }
}
