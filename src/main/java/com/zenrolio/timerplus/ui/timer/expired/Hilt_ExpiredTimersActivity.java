package com.zenrolio.timerplus.ui.timer.expired;

import androidx.lifecycle.ViewModelProvider;

import com.zenrolio.foundation.android.ZenrolioActivity;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for ExpiredTimersActivity. Its fields are injected from the application's component when
 * the context becomes available, before the activity's own context listeners run.
 */
public abstract class Hilt_ExpiredTimersActivity extends ZenrolioActivity implements GeneratedComponentManager<Object> {
    public volatile Object component;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /** Builds the screen's view model; set by inject(). */
    public ViewModelProvider.Factory viewModelFactory;

    public Hilt_ExpiredTimersActivity(int contentLayoutId) {
        super(contentLayoutId);
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final Object generatedComponent() {
        // The hand-written graph has no activity components: the application's component injects.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = ((GeneratedComponentManager<?>) getApplicationContext()).generatedComponent();
                }
            }
        }
        return component;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The screen's view model comes from the injected factory.
        return viewModelFactory;
    }

    public final void inject() {
        // The flag keeps injection to a single run, even if the context becomes available again.
        if (!injected) {
            injected = true;
            ExpiredTimersActivity_GeneratedInjector injector = (ExpiredTimersActivity_GeneratedInjector) generatedComponent();
            ExpiredTimersActivity activity = (ExpiredTimersActivity) this;
            activity.preferences = injector.preferences();
            activity.hapticFeedback = injector.hapticFeedback();
            viewModelFactory = injector.expiredTimersViewModelFactory();
        }
    }
}
