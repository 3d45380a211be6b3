/*
 * Base for the main fragment that sets up Hilt's fragment context and injects the fragment's
 * fields. On attach it builds a component context wrapper around the host context once. It then
 * injects preferences, haptics, logger, in-app and user-tier objects from the application's
 * component, cast to MainScreenInjector. getContext and onGetLayoutInflater hand out wrapped
 * contexts, so views the fragment inflates see the component context. The component manager is
 * created lazily under a lock and kept for the fragment's life.
 */
package com.zenrolio.timerplus.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenrolio.timerplus.R;

import app.timer.ui2.BaseSharedAxisFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.flags.FragmentGetContextFix;


public abstract class Hilt_MainFragment extends BaseSharedAxisFragment implements GeneratedComponentManagerHolder {
    /**
     * Created on the first attach and kept after that; getContext returns it instead of the host
     * context.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    /**
     * Read from the host context when the wrapper is made. When true, getContext keeps returning
     * the wrapper even after the fragment detaches.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so the fields are set at most once per instance, even though both onAttach
     * overloads call it.
     */
    private boolean injected = false;

    public Hilt_MainFragment() {
        super(R.layout.fragment_main);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        // The hand-written graph has no fragment components: the application's component injects.
        return ((GeneratedComponentManager<?>) requireContext().getApplicationContext()).generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Once detached, the host context is null. Unless the fix is disabled, the fragment then
        // reports no context, as a plain fragment would.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        // ensureComponentContext does nothing once the wrapper exists, so repeated calls cost only
        // a null check.
        ensureComponentContext();
        return this.componentContext;
    }

    public final FragmentComponentManager getFragmentComponentManager() {
        // Double-checked locking: the volatile field lets the fast path skip the lock, and the
        // second check inside the lock stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable factory for the manager; getFragmentComponentManager calls it only while no
     * manager is stored.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final void ensureComponentContext() {
        // The wrapper and the flag are computed together only on the first call; later attaches
        // reuse the first wrapper.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public GeneratedComponentManager componentManager() {
        return getFragmentComponentManager();
    }

    @Override // androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // MainFragment's view models are the activity's (activityViewModels); it has none of its own.
        return super.getDefaultViewModelProviderFactory();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A second attach is allowed only with the activity the wrapper was made for; a different
        // activity makes checkState throw with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        // generatedComponent reaches the application through requireContext, which has a context
        // here because the fragment is attached.
        inject();
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            // The application's component must implement MainScreenInjector, or this cast throws
            // ClassCastException.
            MainScreenInjector fragmentComponent = (MainScreenInjector) generatedComponent();
            MainFragment mainFragment = (MainFragment) this;
            mainFragment.preferences = fragmentComponent.preferences();
            mainFragment.hapticFeedback = fragmentComponent.hapticFeedback();
            mainFragment.logger = fragmentComponent.eventLogger();
            mainFragment.inAppController = fragmentComponent.inAppController();
            mainFragment.userTierProvider = fragmentComponent.userTierProvider();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        // This overload and onAttach(Activity) both call inject; the injected flag stops the
        // second call from reassigning the fields.
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater around a wrapper, so views inflated from it get the fragment's
        // component context rather than the plain host context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
