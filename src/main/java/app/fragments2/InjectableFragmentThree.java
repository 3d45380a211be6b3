/*
 * Wires field injection into MessageDialogFragment by hand, in the shape Hilt uses. Attaching
 * creates a context wrapper tied to this fragment, after which inject() takes a haptic feedback
 * object from the application's component and sets it on the subclass. generatedComponent()
 * reaches that component through requireContext(), which calls the overridden getContext(). So it
 * relies on the wrapper from attach and on an Application that implements
 * GeneratedComponentManager.
 */
package app.fragments2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import android.content.ContextWrapper;

import app.dialog.BaseDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class InjectableFragmentThree extends BaseDialogFragment implements GeneratedComponentManager<Object> {
    public final Object componentLock = new Object();
    /**
     * Volatile so the double-checked lazy load in generatedComponent() publishes a finished value
     * to other threads without taking componentLock on each read.
     */
    public volatile Object generatedComponentManager;
    public boolean injected = false;
    public ContextWrapper componentManager;
    public boolean hasParentContext;

    public final void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    // The hand-written graph has no fragment components: the application's component injects.
                    generatedComponentManager = ((GeneratedComponentManager<?>) requireContext().getApplicationContext()).generatedComponent();
                }
            }
        }
        return generatedComponentManager;
    }

    @Override
    public final Context getContext() {
        // Before any attach, hasParentContext is false and null comes back. Once the library flag
        // sets it to true, a detached fragment keeps getting the earlier wrapper.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        // Keeps a repeated call, such as one from both onAttach overloads, from injecting twice.
        // The cast requires this to be a MessageDialogFragment and the component to implement the
        // named injector interface.
        if (!injected) {
            injected = true;
            ((MessageDialogFragment) this).hapticFeedback = ((ConfirmDialogFragment_GeneratedInjector) generatedComponent()).hapticFeedback();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentManager = this.componentManager;
        // Throws IllegalStateException when a wrapper already exists for another activity, that
        // is, a kept instance attached to a new host.
        Preconditions.checkState(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // Views inflated here receive a context bound to this fragment rather than the host's own.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
