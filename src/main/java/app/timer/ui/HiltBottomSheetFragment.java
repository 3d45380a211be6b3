package app.timer.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.zenrolio.timerplus.ui.timer.list.widget.TimePickerBottomSheet;

import app.application.ActivityRetainedFactory;
import app.application.SingletonComponent;
import app.binding.BindingClassHolder;
import app.timer.ui2.BaseTimePickerBottomSheet;
import app.compat.EventLogger;
import app.compat.HapticFeedback;
import app.coroutines.Common;
import app.hilt.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

/**
 * Builds its dependency component on demand and injects fields on attach. inject() casts this, so
 * only TimePickerBottomSheet may extend it.
 */
public abstract class HiltBottomSheetFragment<T extends BindingClassHolder> extends BaseTimePickerBottomSheet<T> implements GeneratedComponentManager {
    public volatile FragmentComponentManager componentManager;
    public ViewComponentManager.FragmentContextWrapper componentContextWrapper = null;
    public boolean contextSet = false;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The volatile field plus the re-check under componentLock make racing threads share a
        // single FragmentComponentManager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null, unless contextSet was set by an earlier
        // ensureContext().
        if (super.getContext() == null && !this.contextSet) {
            return null;
        }
        ensureContext();
        return this.componentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Common.getViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The wrapper is created once, and later attaches reuse it, so it stays bound to the first
     * context.
     */
    public final void ensureContext() {
        if (this.componentContextWrapper == null) {
            this.componentContextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.contextSet = Common.isContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        // The guard stops a second onAttach from injecting again and replacing the fields.
        if (!this.injected) {
            this.injected = true;
            ComponentEntryPoint componentEntryPoint = (ComponentEntryPoint) generatedComponent();
            TimePickerBottomSheet timePickerBottomSheet = (TimePickerBottomSheet) this;
            SingletonComponent singletonComponent = ((ActivityRetainedFactory) componentEntryPoint).singletonComponent;
            timePickerBottomSheet.presenter = (HapticFeedback) singletonComponent.hapticFeedbackProvider.get();
            timePickerBottomSheet.listener = (EventLogger) singletonComponent.eventLoggerProvider.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper contextWrapper = this.componentContextWrapper;
        // The kept wrapper must belong to this same activity; attaching to a different one fails
        // here.
        Common.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // Inflated views get a wrapper tied to this fragment, so they can reach its component.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(onGetLayoutInflater, this));
    }
}
