/*
 * Hilt support layer for a time-picker bottom sheet: it wraps the fragment's context, obtains the
 * application's component and copies two dependencies into the concrete sheet. Attaching drives
 * it: either onAttach builds the context wrapper first and then injects. getContext() and the
 * layout inflater both hand out the wrapper, so views and child code see the component-aware
 * context. Injection runs once per instance and requires the instance to be a
 * TimePickerBottomSheet.
 */
package app.timer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenrolio.timerplus.ui.timer.list.widget.TimePickerBottomSheet;
import com.zenrolio.timerplus.ui.timer.list.widget.TimePickerBottomSheet_GeneratedInjector;

import androidx.viewbinding.ViewBinding;

import app.timer.ui2.BaseTimePickerBottomSheet;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltBottomSheetFragment<T extends ViewBinding> extends BaseTimePickerBottomSheet<T> implements GeneratedComponentManager<Object> {
    public volatile Object componentManager;
    public ContextWrapper componentContextWrapper = null;
    /**
     * True when the get-context fix is disabled; in that case getContext() keeps returning the
     * wrapper even after the fragment's own context is gone.
     */
    public boolean contextSet = false;
    public final Object componentLock = new Object();
    /**
     * Guards inject() so that repeated attaches do not overwrite the injected fields.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The volatile field plus the re-check under componentLock make racing threads share a
        // single component. The hand-written graph has no fragment components: the application's
        // component injects.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = ((GeneratedComponentManager<?>) requireContext().getApplicationContext()).generatedComponent();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final Context getContext() {
        // Returns null whenever the base context is missing, unless contextSet keeps the earlier
        // wrapper in use.
        if (super.getContext() == null && !this.contextSet) {
            return null;
        }
        ensureContext();
        return this.componentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContext() {
        // The wrapper is built once from the first base context and reused afterwards.
        if (this.componentContextWrapper == null) {
            this.componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextSet = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (!this.injected) {
            // The flag is set before the lookup, so a failing cast leaves the fragment marked as
            // injected and injection is not retried.
            this.injected = true;
            TimePickerBottomSheet_GeneratedInjector injector = (TimePickerBottomSheet_GeneratedInjector) generatedComponent();
            TimePickerBottomSheet timePickerBottomSheet = (TimePickerBottomSheet) this;
            // The injector's haptic feedback goes into presenter, and its event logger goes into
            // listener.
            timePickerBottomSheet.presenter = injector.hapticFeedback();
            timePickerBottomSheet.listener = injector.eventLogger();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContextWrapper;
        // A second attach is allowed only when the existing wrapper belongs to the same activity;
        // otherwise the state check throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
