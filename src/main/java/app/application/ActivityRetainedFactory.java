package app.application;

import app.inject.InstanceSource;
import app.inject.SingleSource;

/**
 * Its three sources are the only binding-0 SwitchingProviders, and this instance is passed as
 * their factoryProvider.
 */
public final class ActivityRetainedFactory extends ViewModelComponentInterfaces {
    public final ActivityRetainedFactory self = this;
    public final SingletonComponent singletonComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public final ViewModelFactoryProvider viewModelFactories;
    public final InstanceSource viewModelHolderProvider;
    public final InstanceSource stubHandlerProvider;
    public final InstanceSource providerHolderProvider;

    public ActivityRetainedFactory(SingletonComponent singletonComponent, ActivityRetainedComponentImpl activityRetainedComponentImpl, ViewModelFactoryProvider viewModelFactoryProvider) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponentImpl;
        this.viewModelFactories = viewModelFactoryProvider;
        // Case ids 0, 1 and 2 with binding 0 select the view-model holder, the stub handler and
        // the provider holder, each wrapped with SingleSource.of.
        this.viewModelHolderProvider = SingleSource.of(new SwitchingProvider(singletonComponent, this, 0, 0));
        this.stubHandlerProvider = SingleSource.of(new SwitchingProvider(singletonComponent, this, 1, 0));
        this.providerHolderProvider = SingleSource.of(new SwitchingProvider(singletonComponent, this, 2, 0));
    }
}
