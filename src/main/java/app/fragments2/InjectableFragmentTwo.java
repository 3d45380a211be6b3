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
 * Same scheme as the other injectable bases. inject casts this to MultiChoiceDialogFragment, so
 * only that subclass may extend it.
 */
public abstract class InjectableFragmentTwo extends BaseDialogFragment implements GeneratedComponentManager {
    public final Object componentLock = new Object();
    public volatile FragmentComponentManager generatedComponentManager;
    public boolean injected = false;
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public boolean hasParentContext;

    /**
     * Built lazily. hasParentContext is fixed from the first base context seen here.
     */
    public final void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            hasParentContext = ResultKt.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentLock. The field is volatile so the unlocked read sees
        // a complete object.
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
        // Null only when there is no base context and the flag is off. Otherwise the wrapper
        // outlives detach.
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
            // Flag first, so attaching twice never injects twice.
            injected = true;
            ((MultiChoiceDialogFragment) this).hapticFeedback = (HapticFeedback) ((ActivityRetainedFactory) ((InjectableComponentTwo) generatedComponent())).singletonComponent.hapticFeedbackProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentManager = this.componentManager;
        // Rejects reattaching to a different activity while an old wrapper exists. Its context
        // would point at the previous activity.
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
        // Cloned inflater carries a wrapper tied to this fragment, so inflated views can reach its
        // component.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(onGetLayoutInflater, this));
    }
}
