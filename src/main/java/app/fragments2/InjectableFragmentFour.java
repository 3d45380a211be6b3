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
 * Same scheme as the other injectable bases. inject casts this to SingleChoiceDialogFragment, so
 * only that subclass may extend it.
 */
public abstract class InjectableFragmentFour extends BaseDialogFragment implements GeneratedComponentManager {
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager generatedComponentManager;
    public boolean injected = false;
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public boolean hasParentContext;

    /**
     * Built on first need. hasParentContext reflects the base context at that first call and is
     * not updated later.
     */
    public final void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            hasParentContext = ResultKt.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentLock. The volatile field keeps the lock-free read
        // from seeing a half-built manager.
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
        // Null only while no base context exists and the flag is off. Otherwise the wrapper is
        // returned, also after detach.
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
            // Set before injecting so later onAttach calls skip injection.
            injected = true;
            ((SingleChoiceDialogFragment) this).hapticFeedback = (HapticFeedback) ((ActivityRetainedFactory) ((InjectableComponentFour) generatedComponent())).singletonComponent.hapticFeedbackProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentManager = this.componentManager;
        // An existing wrapper must belong to this activity. Reattaching to another would keep a
        // context from the previous one.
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
        // The cloned inflater uses a wrapper tied to this fragment, so inflated views can reach
        // its component.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(onGetLayoutInflater, this));
    }
}
