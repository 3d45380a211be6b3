package app.timerlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.application.ActivityRetainedFactory;
import app.application.AppSingletonComponent;
import app.compat.HapticFeedback;
import app.compat.Preferences;
import app.compat.UsageLogger;
import app.result.Helpers;
import app.timer.ui2.BaseSharedAxisFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Adds Hilt injection to the timer list screen. inject() casts this to TimerListFragment, so that
 * is the only subclass it supports.
 */
public abstract class HiltFragment
        extends BaseSharedAxisFragment
        implements GeneratedComponentManager {

    public ViewComponentManager.FragmentContextWrapper componentManager;

    public boolean contextFixEnabled;

    public volatile FragmentComponentManager component;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public HiltFragment() {
        super(2131624020);
    }

    /**
     * The wrapper is built once, on first need. contextFixEnabled is read at the same moment and
     * never refreshed.
     */
    public final void ensureComponentManager() {
        if (componentManager == null) {
            Context context = super.getContext();
            componentManager = new ViewComponentManager.FragmentContextWrapper(context, this);
            contextFixEnabled = Helpers.isContextFixEnabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field plus the re-check under componentLock means only one manager is ever
        // built. Other threads see it fully constructed.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = new FragmentComponentManager(this);
                }
            }
        }

        return component.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // While detached, returns null unless the context fix is enabled. Otherwise it always
        // returns the Hilt wrapper, never the raw host context.
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        } else {
            ensureComponentManager();
            return componentManager;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models created for this fragment can receive Hilt
        // dependencies.
        return Helpers.wrapFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        // The flag keeps injection to a single run, although both onAttach overloads call this.
        if (!injected) {
            injected = true;
            ViewModelComponentInterfaces injector = (ViewModelComponentInterfaces) generatedComponent();
            TimerListFragment fragment = (TimerListFragment) this;
            AppSingletonComponent singletonComponent = ((ActivityRetainedFactory) injector).singletonComponent;
            fragment.hapticFeedback = (HapticFeedback) singletonComponent.hapticFeedback.get();
            fragment.logger = (UsageLogger) singletonComponent.storage.get();
            Preferences preferences = (Preferences) singletonComponent.preferences.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper current = componentManager;
        boolean sameContext;
        // A first attach has no wrapper yet and always passes. A re-attach to a different activity
        // fails checkState, because the old wrapper would still point at the previous one.
        if (current != null && FragmentComponentManager.findActivity(current) != activity) {
            sameContext = false;
        } else {
            sameContext = true;
        }

        Helpers.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated here get a context wrapper tied to this fragment, so they can reach the
        // fragment's component.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }
}
