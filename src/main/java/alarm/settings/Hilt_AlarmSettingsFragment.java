package alarm.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.timer.ui2.BaseSharedAxisFragment;

import app.intervals.OptionsProvider;
import app.support2.DefaultTimeComponentsProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Adds Hilt injection to a timer's own alarm settings (variant 7 of app.settings.HiltFragmentBase, on
 * its own). inject() casts this to AlarmSettingsFragment, so that is the only subclass it supports.
 */
public abstract class Hilt_AlarmSettingsFragment
        extends BaseSharedAxisFragment
        implements GeneratedComponentManager<Object> {

    public ContextWrapper componentManager;

    public boolean contextFixEnabled;

    public volatile Object component;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_AlarmSettingsFragment() {
        super();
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

    public final void inject() {
        // The flag keeps injection to a single run, although both onAttach overloads call this.
        if (!injected) {
            injected = true;
            AlarmSettingsFragment_GeneratedInjector injector = (AlarmSettingsFragment_GeneratedInjector) generatedComponent();
            AlarmSettingsFragment fragment = (AlarmSettingsFragment) this;
            fragment.logger = injector.eventLogger();
            fragment.hapticFeedback = injector.hapticFeedback();
            // Options are rebuilt from a new notification helper and time provider on each
            // injection.
            fragment.alarmDurations = OptionsProvider.buildOptions(injector.createNotificationHelper(), new DefaultTimeComponentsProvider());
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
    public void onAttach(Context context) {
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
