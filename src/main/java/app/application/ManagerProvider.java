package app.application;

import app.inject.InstanceSource;

/**
 * ActivityRetainedComponentImpl wraps this with CachedSource.of rather than using it directly.
 */
public final class ManagerProvider implements InstanceSource {
    @Override
    public final Object get() {
        return dagger.hilt.android.internal.managers.g_2.a();
    }
}
