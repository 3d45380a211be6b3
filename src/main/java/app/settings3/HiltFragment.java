/*
 * Hilt base fragment that builds its component manager lazily and wraps its context and layout
 * inflater in k_2. Both onAttach overloads first create the context wrapper and then inject
 * dependencies. Injection runs only once and fills in fields on DebugMenuFragment2 from the
 * singleton component. getContext returns the wrapper rather than the base context.
 */
package app.settings3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.application.ActivityRetainedFactory;
import app.application.SingletonComponent;
import app.compat.EventLogger;
import app.list.BaseListFragment;
import app.promo.PromoRules;
import app.support2.ClockProvider;

import com.zenrolio.timerplus.ui.main.PromoDialogPresenter;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.k_2;

import N9.b_2;

import na.A_2;
import na.D_2;

public abstract class HiltFragment extends BaseListFragment implements b_2 {
    /**
     * Built once, by the first attach or the first context request, and reused after that.
     */
    public k_2 contextWrapper;
    public boolean injected = false;
    /**
     * Set from D_2.G on the base context when the wrapper is built; getContext checks it when
     * there is no base context.
     */
    public boolean needsContextWrapper;
    /**
     * Volatile, together with componentLock, so that the double-checked creation in
     * generatedComponent hands other threads a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Runs only while no wrapper exists, so later calls change neither the wrapper nor
     * needsContextWrapper, even after the base context changes.
     */
    public final void initContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new k_2(context, this);
            needsContextWrapper = D_2.G(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and needsContextWrapper is false.
        // Otherwise it builds the wrapper on demand and returns it.
        if (super.getContext() == null && !needsContextWrapper) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return D_2.y(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        // The flag makes injection happen once, even though both onAttach overloads call this.
        if (!injected) {
            injected = true;
            // These casts require the component to be a CancelButton and an
            // ActivityRetainedFactory, and this fragment to be a DebugMenuFragment2; otherwise
            // attaching throws ClassCastException.
            CancelButton component = (CancelButton) generatedComponent();
            DebugMenuFragment2 debugMenuFragment2 = (DebugMenuFragment2) this;
            SingletonComponent singletonComponent = ((ActivityRetainedFactory) component).singletonComponent;
            debugMenuFragment2.promoDialogPresenter = new PromoDialogPresenter((A_2) singletonComponent.appEventLogger.get(), (PromoRules) singletonComponent.promoRules.get(), (EventLogger) singletonComponent.storage.get());
            debugMenuFragment2.userInteractionConfigsProvider = (ClockProvider) singletonComponent.timerNotifier.get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        k_2 currentWrapper = contextWrapper;
        // The condition holds on first attach, when there is no wrapper yet, or when the existing
        // wrapper's activity is this same activity.
        D_2.e(currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Each call wraps a new inflater clone in a fresh k_2 instead of reusing contextWrapper.
        return inflater.cloneInContext(new k_2(inflater, this));
    }
}
