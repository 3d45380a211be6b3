/*
 * Source with no state that returns, on each get, whatever the Hilt retained-lifecycle factory
 * method gives, and keeps nothing between calls.
 */
package app.application;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.internal.Provider;

/**
 * ActivityRetainedComponentImpl wraps this with DoubleCheck.provider rather than using it directly.
 */
public final class ManagerProvider implements Provider<Object> {
    @Override
    public final Object get() {
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}
