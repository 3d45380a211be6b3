package app.timerlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import android.content.ContextWrapper;

import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;

import com.zenrolio.timerplus.R;


import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Adds Hilt injection to the timer list screen. inject() casts this to TimerListFragment, so that
 * is the only subclass it supports.
 */
public abstract class HiltFragment
        extends Fragment
        implements GeneratedComponentManager<Object> {

    public ContextWrapper componentManager;

    public boolean contextFixEnabled;

    public volatile Object component;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public HiltFragment() {
        // The code had the layout number 2131624020 (0x7f0d0154); in this build 0x7f0d is the integer type.
        super(R.layout.fragment_timer_list);
    }

    /**
     * The wrapper is built once, on first need. contextFixEnabled is read at the same moment and
     * never refreshed.
     */
    public final void ensureComponentManager() {
        if (componentManager == null) {
            Context context = super.getContext();
            componentManager = FragmentComponentManager.createContextWrapper(context, this);
            // Hilt's getContext fix stays off, as by default: detached, getContext gives null.
            contextFixEnabled = false;
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field plus the re-check under componentLock means only one manager is ever
        // built. Other threads see it fully constructed.
        // The hand-written graph has no fragment components: the application's component injects.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = ((GeneratedComponentManager<?>) requireContext().getApplicationContext()).generatedComponent();
                }
            }
        }

        return component;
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
        // The list's view model comes from the injected factory; the default one stays as it is.
        return super.getDefaultViewModelProviderFactory();
    }

    public final void inject() {
        // The flag keeps injection to a single run, although both onAttach overloads call this.
        if (!injected) {
            injected = true;
            TimerListFragment_GeneratedInjector injector = (TimerListFragment_GeneratedInjector) generatedComponent();
            TimerListFragment fragment = (TimerListFragment) this;
            fragment.hapticFeedback = injector.hapticFeedback();
            fragment.logger = injector.eventLogger();
            fragment.rowDependencies = injector.timerRowDependencies();
            fragment.listViewModelFactory = injector.timerListViewModelFactory();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper current = componentManager;
        boolean sameContext;
        // A first attach has no wrapper yet and always passes. A re-attach to a different activity
        // fails checkState, because the old wrapper would still point at the previous one.
        if (current != null && FragmentComponentManager.findActivity(current) != activity) {
            sameContext = false;
        } else {
            sameContext = true;
        }

        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
