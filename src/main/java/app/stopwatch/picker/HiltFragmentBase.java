/*
 * Dialog fragment base that supplies a Hilt component and context wrapper and injects its one
 * dependency on attach. Attaching runs initComponentManager, which builds the context wrapper
 * once, and then inject, which fetches the component and copies hapticFeedback into the fragment a
 * single time. getContext and onGetLayoutInflater hand out wrapped contexts, so code using them
 * sees the wrapper in place of the host context. The component is created lazily and cached under
 * a lock.
 */
package app.stopwatch.picker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.lifecycle.ViewModelProvider;
import app.compat.HapticFeedback;
import app.dialog.BaseDialogFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltFragmentBase extends BaseDialogFragment implements GeneratedComponentManager {
    /**
     * Lock that guards the first creation of componentCache, while the volatile cache lets readers
     * skip the lock once it is set.
     */
    public final Object componentLock;
    public volatile Object componentCache;
    public ContextWrapper componentManager;
    /**
     * Set from FragmentGetContextFix.isFragmentGetContextFixDisabled, and when true, getContext
     * returns the wrapper even while the base context is null.
     */
    public boolean contextReady;
    /**
     * Makes inject run its body at most once per instance, though both onAttach overloads call it.
     */
    public boolean injected;

    public HiltFragmentBase() {
        injected = false;
        componentLock = new Object();
    }

    /**
     * Runs only while componentManager is null, so the wrapper is built once and later calls do
     * nothing.
     */
    public final void initComponentManager() {
        if (componentManager == null) {
            final Context ctx = super.getContext();
            componentManager = FragmentComponentManager.createContextWrapper(ctx, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking, where the second null check inside the lock keeps two threads
        // from both building the component.
        if (this.componentCache == null) {
            Object object = this.componentLock;
            synchronized (object) {
                if (this.componentCache == null) {
                    // The hand-written graph has no fragment components: the application's component injects.
                    this.componentCache = ((GeneratedComponentManager<?>) requireContext().getApplicationContext()).generatedComponent();
                }
            }
        }
        return this.componentCache;
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and contextReady is false, and otherwise
        // creates the wrapper on demand and returns it.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        this.initComponentManager();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return super.getDefaultViewModelProviderFactory();
    }

    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // Both casts are unchecked, so the component must be a GeneratedFragmentComponent and
            // this instance a TimePickerDialogFragment, or ClassCastException is thrown.
            final GeneratedFragmentComponent component = (GeneratedFragmentComponent) this.generatedComponent();
            ((TimePickerDialogFragment) this).hapticFeedback = component.hapticFeedback();
        }
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper mgr = this.componentManager;
        // An existing wrapper must belong to the same activity, and attaching to a different one
        // fails the state check.
        Preconditions.checkState(mgr == null || FragmentComponentManager.findActivity(mgr) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentManager();
        this.inject();
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        // The Context overload repeats initialisation without the activity check, and the
        // componentManager and injected guards turn a second call into a no-op.
        this.initComponentManager();
        this.inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater li = super.onGetLayoutInflater(bundle);
        final ContextWrapper wrapper = FragmentComponentManager.createContextWrapper(li, this);
        // The inflater is cloned with the fragment context wrapper, so views inflated here get that
        // context and not the plain one.
        return li.cloneInContext(wrapper);
    }
}
