package app.application;

import app.inject.CachedSource;
import app.inject.InstanceSource;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBaseImpl {
    public final ActivityRetainedComponentImpl self = this;
    public final SingletonComponent singletonComponent;
    public final InstanceSource managerProvider;

    public ActivityRetainedComponentImpl(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        // Each retained component builds its own manager source, wrapped with CachedSource.of.
        this.managerProvider = CachedSource.of(new ManagerProvider());
    }
}
