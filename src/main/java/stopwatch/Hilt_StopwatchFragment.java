package stopwatch;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.zenrolio.timerplus.R;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Adds Hilt injection to the stopwatch tab (variant 4 of app.settings.HiltFragmentBase, on its
 * own). inject() casts this to StopwatchFragment, so that is the only subclass it supports.
 */
public abstract class Hilt_StopwatchFragment
        extends Fragment
        implements GeneratedComponentManager<Object> {

    public ContextWrapper componentManager;

    public boolean contextFixEnabled;

    public volatile Object component;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /** Builds the tab's view model; set by inject(). */
    public ViewModelProvider.Factory viewModelFactory;

    public Hilt_StopwatchFragment() {
        // The code had the layout number 2131624011; in this build 0x7f0d is the integer type.
        super(R.layout.fragment_stopwatch);
    }

    /**
     * The wrapper is built once, on first need. contextFixEnabled is read at the same moment and
     * never refreshed.
     */
    public final void ensureComponentManager() {
        if (componentManager == null) {
            Context context = super.getContext();
            componentManager = FragmentComponentManager.createContextWrapper(context, this);
            // Hilt's getContext fix stays off, as by default: detached, getContext gives null.
            contextFixEnabled = false;
        }
    }

    @Override
    public final Object generatedComponent() {
        // The hand-written graph has no fragment components: the application's component injects.
        if (component == null) {
            synchronized (componentLock) {
                if (component == null) {
                    component = ((GeneratedComponentManager<?>) requireContext().getApplicationContext()).generatedComponent();
                }
            }
        }
        return component;
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        } else {
            ensureComponentManager();
            return componentManager;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The tab's view model comes from the injected factory.
        return viewModelFactory;
    }

    public final void inject() {
        // The flag keeps injection to a single run, although both onAttach overloads call this.
        if (!injected) {
            injected = true;
            StopwatchFragment_GeneratedInjector injector = (StopwatchFragment_GeneratedInjector) generatedComponent();
            StopwatchFragment fragment = (StopwatchFragment) this;
            fragment.preferences = injector.preferences();
            fragment.hapticFeedback = injector.hapticFeedback();
            fragment.logger = injector.eventLogger();
            fragment.clockRenderer = injector.durationFormatter();
            viewModelFactory = injector.stopwatchViewModelFactory();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper current = componentManager;
        // A re-attach to a different activity fails, because the old wrapper would still point at
        // the previous one.
        boolean sameContext = current == null || FragmentComponentManager.findActivity(current) == activity;
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated here get a context wrapper tied to this fragment, so they can reach the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
