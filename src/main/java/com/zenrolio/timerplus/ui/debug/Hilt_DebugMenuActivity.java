package com.zenrolio.timerplus.ui.debug;

import com.zenrolio.foundation.android.ZenrolioActivity;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for the debug menu activity. Its fields are injected from the application's component when
 * the context becomes available, before the activity's own context listeners run.
 */
public abstract class Hilt_DebugMenuActivity extends ZenrolioActivity implements GeneratedComponentManager<Object> {
    public volatile Object component;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_DebugMenuActivity() {
        // Injection waits for this listener, which fires once the activity has a context during
        // creation.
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

    public final void inject() {
        // The flag keeps injection to a single run, even if the context becomes available again.
        if (!injected) {
            injected = true;
            ((DebugMenuActivity) this).preferences = ((DebugMenuActivity_GeneratedInjector) generatedComponent()).preferences();
        }
    }
}
