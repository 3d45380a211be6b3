/*
 * Wires field injection into SingleChoiceDialogFragment by hand, in the shape Hilt uses. Attaching
 * builds a context wrapper tied to this fragment, then inject() fetches a haptic feedback object
 * from the application's component and stores it on the subclass. generatedComponent() reaches
 * that component through requireContext(), which calls the overridden getContext(). It therefore
 * needs the wrapper made on attach and an Application that implements GeneratedComponentManager.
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
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class InjectableFragmentFour extends BaseDialogFragment implements GeneratedComponentManager<Object> {
    public boolean hasParentContext;
    public boolean injected = false;
    public ContextWrapper componentManager;
    public final Object componentLock = new Object();
    /**
     * Volatile so the double-checked lazy load in generatedComponent() publishes a complete value
     * to other threads without taking componentLock on every read.
     */
    public volatile Object generatedComponentManager;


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
        // Before the first attach, hasParentContext is still false, so this returns null. Once the
        // library flag has set it to true, a detached fragment keeps returning the earlier
        // wrapper.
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
        // The flag stops a repeat call, such as one from both onAttach overloads, from injecting
        // twice. The cast fails for any subclass other than SingleChoiceDialogFragment.
        if (!injected) {
            injected = true;
            ((SingleChoiceDialogFragment) this).hapticFeedback = ((SingleChoiceDialogFragment_GeneratedInjector) generatedComponent()).hapticFeedback();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentManager = this.componentManager;
        // Throws IllegalStateException when a wrapper already exists for another activity, that
        // is, when a kept instance is attached to a new host.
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
        // Views inflated by this fragment get a context bound to it instead of the bare host
        // context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
