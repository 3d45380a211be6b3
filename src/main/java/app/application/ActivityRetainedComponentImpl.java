/*
 * Retained-scope component holding the singleton graph and a retained-lifecycle source of its own.
 * DoubleCheck keeps the first lifecycle it builds, so repeated gets on one component share it
 * while separate components do not.
 */
package app.application;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBaseImpl {
    public final ActivityRetainedComponentImpl self = this;
    public final SingletonComponent singletonComponent;
    public final Provider<Object> managerProvider;

    public ActivityRetainedComponentImpl(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        // Each retained component builds its own manager source, wrapped with DoubleCheck.provider.
        this.managerProvider = DoubleCheck.provider(new ManagerProvider());
    }
}
