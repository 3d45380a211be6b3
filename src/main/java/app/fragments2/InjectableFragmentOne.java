package app.fragments2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.application.ActivityRetainedFactory;
import app.compat.HapticFeedback;
import app.dialog.BaseDialogFragment;

import common.ResultKt;

import components.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Supplies the fragment component, wraps the context and injects hapticFeedback once. inject casts
 * this to ConfirmDialogFragment, so only that subclass may extend it.
 */
public abstract class InjectableFragmentOne extends BaseDialogFragment implements GeneratedComponentManager {
    public boolean hasParentContext;
    public boolean injected = false;
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager generatedComponentManager;


    /**
     * Created on first need. hasParentContext is taken from the base context at that moment and
     * never recomputed.
     */
    public final void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            hasParentContext = ResultKt.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field lets other threads see a fully built manager
        // without taking the lock.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only while unattached and with the flag off. Otherwise the wrapper is
        // returned, even after detach.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ResultKt.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (!injected) {
            // Set before injecting so repeated onAttach calls inject only once.
            injected = true;
            ((ConfirmDialogFragment) this).hapticFeedback = (HapticFeedback) ((ActivityRetainedFactory) ((PauseButton) generatedComponent())).singletonComponent.hapticFeedbackProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentManager = this.componentManager;
        // An existing wrapper must belong to this same activity. A fragment reattached elsewhere
        // would otherwise keep a stale context.
        ResultKt.checkState(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get a context that reaches the fragment's
        // component.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(onGetLayoutInflater, this));
    }
}
