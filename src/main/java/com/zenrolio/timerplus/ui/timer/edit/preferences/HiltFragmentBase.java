/*
 * Base fragment that connects the timer preferences screen to dependency injection. On attach it
 * wraps the host context once, then inject fills the TimerPreferencesFragment fields a single time
 * from the application's component. That component must implement both GeneratedComponentManager
 * and InjectorComponent. getContext and onGetLayoutInflater hand out wrapped contexts, so views
 * inflated here see them. The component manager is created lazily with double-checked locking.
 */
package com.zenrolio.timerplus.ui.timer.edit.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ads.NativeAdController;
import alarmsound.ScreenModeControllerFactory;
import app.timer.ui2.BaseSharedAxisFragment;
import com.zenrolio.timerplus.R;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import inapp.InAppController;
import app.compat.EventLogger;
import app.compat.HapticFeedback;
import app.compat.Preferences;
import app.support2.UserTierProvider;

public abstract class HiltFragmentBase extends BaseSharedAxisFragment implements GeneratedComponentManager {
    /**
     * Wrapped host context. It stays null until the first attach and is reused after that.
     */
    private ContextWrapper componentContext;
    /**
     * volatile lets the double-checked initialization in getComponentManager publish a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Read once, together with the wrapper. When true, getContext still returns the wrapper after
     * the fragment's own context is gone.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so the fields are set only once, even though both onAttach overloads call it.
     */
    private boolean injected = false;

    public HiltFragmentBase() {
        super(R.layout.fragment_timer_preferences);
    }

    public GeneratedComponentManager componentManager() {
        return this;
    }

    public final FragmentComponentManager getComponentManager() {
        // The first, unlocked check skips the lock once a manager exists. The second check, inside
        // the lock, stops two racing threads from each creating one.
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

    public final void initializeComponentContext() {
        // Runs its body at most once per instance, because componentContext stays non-null
        // afterwards. The fix flag is read from the same unwrapped context.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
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
        // Unless the fix is disabled, a detached fragment reports no context, as a plain Fragment
        // does. With the fix disabled it falls through to the wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return super.getDefaultViewModelProviderFactory();
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            // Requires the application component to implement InjectorComponent, and the next line
            // requires this instance to be a TimerPreferencesFragment. Otherwise either cast
            // throws ClassCastException.
            InjectorComponent injector = (InjectorComponent) generatedComponent();
            TimerPreferencesFragment fragment = (TimerPreferencesFragment) this;
            fragment.hapticFeedback = injector.hapticFeedback();
            fragment.timeFormatter = injector.shortTimeFormatter();
            fragment.inAppController = injector.inAppController();
            fragment.userTierProvider = injector.userTierProvider();
            fragment.nativeAdController = injector.nativeAdController();
            fragment.logger = injector.eventLogger();
            fragment.preferences = injector.preferences();
            // Unlike the other fields, this factory is constructed here directly rather than taken
            // from the component.
            fragment.screenModeControllerFactory = new ScreenModeControllerFactory();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The check fails if a fragment is reattached to a different activity. A first attach
        // passes because the wrapper is still null.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater over a context wrapper, so views inflated for this fragment get a
        // context that carries it.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
