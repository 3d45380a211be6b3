/*
 * Retained-scope factory holding the singleton graph, its retained component and the view-model
 * factory provider, plus three holder sources built through SwitchingProvider binding 0. It passes
 * itself as the factory argument, but binding 0 never reads that argument: each holder wraps the
 * SwitchingProvider that made it.
 */
package app.application;

import dagger.internal.Provider;
import dagger.internal.SingleCheck;

public final class ActivityRetainedFactory extends ViewModelComponentInterfaces {
    public final ActivityRetainedFactory self = this;
    public final SingletonComponent singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final ViewModelFactoryProvider viewModelFactories;
    /**
     * SingleCheck keeps the first value but takes no lock, so concurrent first gets may each build
     * a holder before one is kept.
     */
    public final Provider<Object> viewModelHolderProvider;
    public final Provider<Object> stubHandlerProvider;
    public final Provider<Object> providerHolderProvider;

    public ActivityRetainedFactory(SingletonComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponentImpl, ViewModelFactoryProvider viewModelFactoryProvider) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponentImpl;
        this.viewModelFactories = viewModelFactoryProvider;
        // Case ids 0, 1 and 2 with binding 0 select the view-model holder, the stub handler and
        // the provider holder, each wrapped with SingleCheck.provider.
        this.viewModelHolderProvider = SingleCheck.provider(new SwitchingProvider(singletonComponent, this, 0, 0));
        this.stubHandlerProvider = SingleCheck.provider(new SwitchingProvider(singletonComponent, this, 1, 0));
        this.providerHolderProvider = SingleCheck.provider(new SwitchingProvider(singletonComponent, this, 2, 0));
    }
}
