/*
 * Base fragment for the stopwatch settings page; it inflates fragment_stopwatch_preferences and
 * does its dependency injection by hand with Hilt's FragmentComponentManager helpers. On attach it
 * wraps the host context in a component context. inject then casts the application's generated
 * component to StopwatchPreferencesComponent and fills five fields of
 * StopwatchPreferencesFragment, once. getContext and onGetLayoutInflater both hand out the wrapped
 * context. Because inject casts this to StopwatchPreferencesFragment, any other subclass fails
 * with ClassCastException on attach.
 */
package com.zenrolio.timerplus.ui.stopwatch.edit.preferences;

import app.timer.ui2.BaseSharedAxisFragment;

import app.compat.EventLogger;
import app.compat.HapticFeedback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenrolio.timerplus.R;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;

public abstract class HiltPreferenceFragment extends BaseSharedAxisFragment implements GeneratedComponentManager {
    /**
     * Built on the first ensureComponentContext call and kept afterwards; later attaches reuse it.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so the unlocked first read in getComponentManager sees a fully published manager.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Read when the context wrapper is built; when true, getContext keeps returning the wrapper
     * even after the fragment detaches.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so that repeated attach callbacks fill the fields only once.
     */
    private boolean injected = false;

    public HiltPreferenceFragment() {
        super(R.layout.fragment_stopwatch_preferences);
    }

    public GeneratedComponentManager componentManager() {
        return this;
    }

    /**
     * Double-checked locking: the second null check inside the lock makes sure only one manager is
     * created when threads race.
     */
    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Only the first call builds the wrapper. Later calls keep it even if the host context has
     * changed, which onAttach(Activity) checks.
     */
    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The hand-written graph has no fragment components: the application's component injects.
        return ((GeneratedComponentManager<?>) requireContext().getApplicationContext()).generatedComponent();
    }

    @Override
    public Context getContext() {
        // A detached fragment gets null unless the fix is disabled. In that case it gets the
        // wrapper kept from an earlier attach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return super.getDefaultViewModelProviderFactory();
    }

    /**
     * The flag is set before the fields are filled. If getting the component throws, a later call
     * does not retry.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            StopwatchPreferencesComponent stopwatchPreferencesComponent = (StopwatchPreferencesComponent) generatedComponent();
            StopwatchPreferencesFragment stopwatchPreferencesFragment = (StopwatchPreferencesFragment) this;
            stopwatchPreferencesFragment.hapticFeedback = stopwatchPreferencesComponent.hapticFeedback();
            stopwatchPreferencesFragment.timeFormatter = stopwatchPreferencesComponent.shortTimeFormatter();
            stopwatchPreferencesFragment.inAppController = stopwatchPreferencesComponent.inAppController();
            stopwatchPreferencesFragment.userTierProvider = stopwatchPreferencesComponent.userTierProvider();
            stopwatchPreferencesFragment.logger = stopwatchPreferencesComponent.eventLogger();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A second attach is accepted only from the same activity that the kept wrapper belongs
        // to; otherwise the check fails with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        // The Fragment base onAttach(Context) also calls onAttach(Activity) when hosted by an
        // activity. The injected flag and the null check turn the repeated steps into no-ops.
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with the component wrapper, so views inflated by this fragment
        // get the wrapped context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
