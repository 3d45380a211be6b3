/*
 * Shared base for the app's Hilt-injected fragments, where an integer variant fixed at
 * construction chooses the content layout, the subclass whose fields are injected, and the wrapper
 * setup branch. On attach, the fragment first wraps its host context in a FragmentContextWrapper.
 * It then calls inject, which gets the component from generatedComponent, casts it to the
 * variant's component type, and fills the subclass fields from the singleton and activity-retained
 * providers. The component manager is created at most once under double-checked locking, and the
 * injected flag limits injection to a single run even when both onAttach overloads fire.
 */
package app.settings;

import stopwatch.StopwatchDependencies;
import stopwatch.StopwatchComponent;
import stopwatch.StopwatchFragment;

import alarmsound.TimerEditComponent;
import alarmsound.ScreenModeControllerFactory;
import alarmsound.TimerEditFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.timer3.TimerAction;
import app.timer3.TimerFullFragment;

import helpers.ResultKt;

import app.timer.ui2.BaseSharedAxisFragment;

import components.GeneratedComponentManager;

import app.application.SingletonComponent;
import app.application.ActivityRetainedFactory;
import app.application.ProviderHolder;
import app.application.ViewModelHolder;

import app.alarm.settings.AlarmSoundSettingsComponent;
import app.alarm.settings.AlarmSoundSettingsFragment;

import app.intervals.OptionsProvider;

import app.support2.DefaultTimeComponentsProvider;
import app.support2.StringResourceProvider;

import app.resources.AppResources;

import app.ui.stopwatch.StopwatchEditComponent;
import app.ui.stopwatch.StopwatchEditFragment;

import app.stopwatch.alerts.StopwatchAlertsComponent;
import app.stopwatch.alerts.StopwatchAlertsFragment;

import app.compat.HapticFeedback;
import app.compat.EventLogger;
import app.compat.Preferences;

import app.time.format.DurationFormatterImpl;

import themes.ThemesComponent;
import themes.ThemesFragment;

import app.ads.NativeAdController;

import alarm.settings.AlarmSettingsComponent;
import alarm.settings.AlarmSettingsFragment;

public abstract class HiltFragmentBase extends BaseSharedAxisFragment implements GeneratedComponentManager {
    /**
     * Must match the concrete subclass, because inject casts this to the fragment type for the
     * variant: 0 settings, 1 alarm sound settings, 2 stopwatch edit, 3 stopwatch alerts, 4
     * stopwatch, 5 themes, 6 timer edit, 7 alarm settings, and any other value timer full. A
     * mismatch throws ClassCastException.
     */
    public final int variant;
    /**
     * Set before any field is assigned, so if injection throws partway the flag stays true and a
     * later attach does not retry.
     */
    public boolean injected;
    /**
     * Volatile so that a thread seeing a non-null manager outside the lock also sees it fully
     * constructed. It is only written inside the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object lock;
    /**
     * Built once from the base context on the first attach, and then returned by getContext in
     * place of that base context.
     */
    public ViewComponentManager.FragmentContextWrapper contextManager;
    /**
     * Holds the result of ResultKt.isContextFixDisabled for the base context at the moment the
     * wrapper was created. When true, getContext keeps returning the wrapper even after the base
     * context is gone.
     */
    public boolean contextReady;

    // Variants 1 and 7 are created without a content layout.
    private static int layoutIdOf(int variant) {
        // Variant 0, negative values and anything above 8 all use the default layout id.
        switch (variant) {
            case 1: return 0;
            case 2: return 2131624013;
            case 3: return 2131624012;
            case 4: return 2131624011;
            case 5: return 2131624017;
            case 6: return 2131624018;
            case 7: return 0;
            case 8: return 2131624019;
            default: return 2131624010;
        }
    }

    public HiltFragmentBase(int variant) {
        // The layout id must be known before this.variant is assigned, because instance fields
        // cannot be read in the super call. It is therefore computed from the argument by a static
        // method.
        super(layoutIdOf(variant));
        this.variant = variant;
        this.lock = new Object();
        this.injected = false;
    }

    /**
     * Double-checked creation: the unlocked null test skips the monitor once the manager exists,
     * and the second test under the lock stops two racing threads from each building one. Every
     * call then asks the same manager for its component.
     */
    private Object ensureComponentLocked() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * Same lazy creation as ensureComponentLocked, reached for variant 4. All five helpers share
     * componentManager, so whichever runs first creates it.
     */
    private Object ensureActivityComponent() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * Same lazy creation, reached for variant 5.
     */
    private Object ensureFragmentComponent() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * Same lazy creation, reached for variant 6.
     */
    private Object ensureServiceComponent() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * Same lazy creation, reached for variant 7.
     */
    private Object ensureViewComponent() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Object generatedComponent() {
        // Variants 3 to 7 go through their named helpers, and all others through the inline copy
        // below. Every route creates the one shared manager on first use and returns its
        // component.
        switch (variant) {
            case 3: return ensureComponentLocked();
            case 4: return ensureActivityComponent();
            case 5: return ensureFragmentComponent();
            case 6: return ensureServiceComponent();
            case 7: return ensureViewComponent();
            default:
                if (this.componentManager == null) {
                    synchronized (this.lock) {
                        if (this.componentManager == null) {
                            this.componentManager = new FragmentComponentManager(this);
                        }
                    }
                }
                return this.componentManager.generatedComponent();
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach with contextReady false, there is no wrapper to hand out,
        // so null is returned. If contextReady is true, the wrapper built earlier is returned even
        // with no base context.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        // Builds the wrapper on first use if no attach has done so yet. Later calls leave the
        // existing wrapper in place.
        switch (variant) {
            case 0: this.ensureContextManager(); break;
            case 1: this.ensureContextManager2(); break;
            case 2: this.ensureContextManager3(); break;
            case 3: this.ensureContextManager4(); break;
            case 4: this.ensureContextManager5(); break;
            case 5: this.ensureContextManager6(); break;
            case 6: this.ensureContextManager7(); break;
            case 7: this.ensureContextManager8(); break;
            default: this.ensureContextManager9(); break;
        }
        return this.contextManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's default factory is passed, together with this fragment, to
        // ResultKt.wrapViewModelFactory, and its result replaces the default for ViewModel
        // lookups.
        return ResultKt.wrapViewModelFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Called from both onAttach overloads after the context wrapper exists. Each branch returns at
     * once if injection has already run. Otherwise it casts the generated component to the
     * variant's component type and to ActivityRetainedFactory to reach its singletonComponent,
     * then assigns the subclass fields.
     */
    public final void inject() {
        switch (variant) {
            case 0: {
                if (injected) {
                    return;
                }
                injected = true;
                // The component object must be both an AdController and an
                // ActivityRetainedFactory, or one of these casts throws.
                AdController fragment = (AdController) generatedComponent();
                SettingsFragment settingsFragment = (SettingsFragment) this;
                SingletonComponent singletonComponent = ((ActivityRetainedFactory) fragment).singletonComponent;
                settingsFragment.hapticFeedback = (HapticFeedback) singletonComponent.hapticFeedback.get();
                Context context = singletonComponent.appModule.context;
                // Fails fast when the application module holds no context, before AppResources is
                // built from it.
                ResultKt.checkNotNull(context);
                StringResourceProvider stringProvider = singletonComponent.createNotificationHelper();
                settingsFragment.appSharer = new AppResources(context, stringProvider);
                break;
            }
            case 1: {
                if (injected) {
                    return;
                }
                injected = true;
                AlarmSoundSettingsComponent component = (AlarmSoundSettingsComponent) generatedComponent();
                AlarmSoundSettingsFragment alarmSoundSettingsFragment = (AlarmSoundSettingsFragment) this;
                SingletonComponent singletonComponent = ((ActivityRetainedFactory) component).singletonComponent;
                alarmSoundSettingsFragment.logger = (EventLogger) singletonComponent.storage.get();
                alarmSoundSettingsFragment.hapticFeedback = (HapticFeedback) singletonComponent.hapticFeedback.get();
                // Options are derived from the notification helper's string provider and a new
                // DefaultTimeComponentsProvider each time injection runs.
                alarmSoundSettingsFragment.options = OptionsProvider.buildOptions(singletonComponent.createNotificationHelper(), new DefaultTimeComponentsProvider());
                break;
            }
            case 2: {
                if (injected) {
                    return;
                }
                injected = true;
                StopwatchEditComponent stopwatchEditComponent = (StopwatchEditComponent) generatedComponent();
                StopwatchEditFragment stopwatchEditFragment = (StopwatchEditFragment) this;
                SingletonComponent singletonComponent = ((ActivityRetainedFactory) stopwatchEditComponent).singletonComponent;
                stopwatchEditFragment.hapticFeedback = (HapticFeedback) singletonComponent.hapticFeedback.get();
                stopwatchEditFragment.logger = (EventLogger) singletonComponent.storage.get();
                break;
            }
            case 3: {
                if (injected) {
                    return;
                }
                injected = true;
                StopwatchAlertsComponent stopwatchAlertsComponent = (StopwatchAlertsComponent) generatedComponent();
                StopwatchAlertsFragment stopwatchAlertsFragment = (StopwatchAlertsFragment) this;
                SingletonComponent singletonComponent = ((ActivityRetainedFactory) stopwatchAlertsComponent).singletonComponent;
                // Unlike the other fields, soundPlayer comes from a static factory on
                // SingletonComponent rather than from the component instance.
                stopwatchAlertsFragment.soundPlayer = SingletonComponent.createSerializer();
                stopwatchAlertsFragment.hapticFeedback = (HapticFeedback) singletonComponent.hapticFeedback.get();
                stopwatchAlertsFragment.vibrationController = (EventLogger) singletonComponent.storage.get();
                break;
            }
            case 4: {
                if (injected) {
                    return;
                }
                injected = true;
                StopwatchComponent stopwatchComponent = (StopwatchComponent) generatedComponent();
                StopwatchFragment stopwatchFragment = (StopwatchFragment) this;
                SingletonComponent singletonComponent = ((ActivityRetainedFactory) stopwatchComponent).singletonComponent;
                stopwatchFragment.preferences = (Preferences) singletonComponent.preferences.get();
                stopwatchFragment.analytics = (HapticFeedback) singletonComponent.hapticFeedback.get();
                stopwatchFragment.logger = (EventLogger) singletonComponent.storage.get();
                DefaultTimeComponentsProvider provider = new DefaultTimeComponentsProvider();
                // Two separate DurationFormatterImpl objects are made: this one for clockRenderer,
                // and another below that is passed into StopwatchDependencies.
                stopwatchFragment.clockRenderer = new DurationFormatterImpl(provider);
                Context context = singletonComponent.appModule.context;
                ResultKt.checkNotNull(context);
                StringResourceProvider stringProvider = singletonComponent.createNotificationHelper();
                DefaultTimeComponentsProvider fmtProvider = new DefaultTimeComponentsProvider();
                DurationFormatterImpl fmt = new DurationFormatterImpl(fmtProvider);
                EventLogger logger = (EventLogger) singletonComponent.storage.get();
                // StopwatchDependencies bundles the app context, the string provider, its own
                // formatter, and a logger taken from storage.
                stopwatchFragment.dependencies = new StopwatchDependencies(context, stringProvider, fmt, logger);
                break;
            }
            case 5: {
                if (injected) {
                    return;
                }
                injected = true;
                ThemesComponent themesComponent = (ThemesComponent) generatedComponent();
                ThemesFragment themesFragment = (ThemesFragment) this;
                SingletonComponent singletonComponent = ((ActivityRetainedFactory) themesComponent).singletonComponent;
                themesFragment.preferences = (Preferences) singletonComponent.preferences.get();
                themesFragment.themeEvents = (EventLogger) singletonComponent.storage.get();
                break;
            }
            case 6: {
                if (injected) {
                    return;
                }
                injected = true;
                TimerEditComponent timerEditComponent = (TimerEditComponent) generatedComponent();
                TimerEditFragment timerEditFragment = (TimerEditFragment) this;
                ActivityRetainedFactory factory = (ActivityRetainedFactory) timerEditComponent;
                // navigator and adapter come from providers on the activity-retained factory
                // itself, not from singletonComponent.
                timerEditFragment.navigator = (ViewModelHolder) factory.viewModelHolder.get();
                SingletonComponent singletonComponent = factory.singletonComponent;
                timerEditFragment.timeFormatter = (HapticFeedback) singletonComponent.hapticFeedback.get();
                timerEditFragment.hapticFeedback = (EventLogger) singletonComponent.storage.get();
                timerEditFragment.adapter = (ScreenModeControllerFactory) factory.resetEvent.get();
                break;
            }
            case 7: {
                if (injected) {
                    return;
                }
                injected = true;
                AlarmSettingsComponent alarmSettingsComponent = (AlarmSettingsComponent) generatedComponent();
                AlarmSettingsFragment alarmSettingsFragment = (AlarmSettingsFragment) this;
                SingletonComponent singletonComponent = ((ActivityRetainedFactory) alarmSettingsComponent).singletonComponent;
                alarmSettingsFragment.logger = (EventLogger) singletonComponent.storage.get();
                alarmSettingsFragment.hapticFeedback = (HapticFeedback) singletonComponent.hapticFeedback.get();
                alarmSettingsFragment.options = OptionsProvider.buildOptions(singletonComponent.createNotificationHelper(), new DefaultTimeComponentsProvider());
                NativeAdController nativeAdController = (NativeAdController) singletonComponent.nativeAdController.get();
                break;
            }
            default: {
                if (injected) {
                    return;
                }
                injected = true;
                // Default branch for variant 8 and any other value not matched above. The
                // component must be a TimerAction.
                TimerAction timerAction = (TimerAction) generatedComponent();
                TimerFullFragment timerFullFragment = (TimerFullFragment) this;
                ActivityRetainedFactory factory = (ActivityRetainedFactory) timerAction;
                SingletonComponent singletonComponent = factory.singletonComponent;
                timerFullFragment.navigatorProvider = (Preferences) singletonComponent.preferences.get();
                // formatterProvider is read from the factory's providerHolder, while the other
                // three fields come from singletonComponent.
                timerFullFragment.formatterProvider = (ProviderHolder) factory.providerHolder.get();
                timerFullFragment.hapticFeedback = (HapticFeedback) singletonComponent.hapticFeedback.get();
                timerFullFragment.logger = (EventLogger) singletonComponent.storage.get();
                break;
            }
        }
    }

    /**
     * Creates the wrapper only when none exists, so later attaches keep the first one, and
     * contextReady is computed only at that moment. Used for variant 0.
     */
    public void ensureContextManager() {
        if (this.contextManager == null) {
            Context context = super.getContext();
            this.contextManager = new ViewComponentManager.FragmentContextWrapper(context, this);
            this.contextReady = ResultKt.isContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same one-time wrapper setup, used for variant 1.
     */
    public void ensureContextManager2() {
        if (this.contextManager == null) {
            Context context = super.getContext();
            this.contextManager = new ViewComponentManager.FragmentContextWrapper(context, this);
            this.contextReady = ResultKt.isContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same one-time wrapper setup, used for variant 2.
     */
    public void ensureContextManager3() {
        if (this.contextManager == null) {
            Context context = super.getContext();
            this.contextManager = new ViewComponentManager.FragmentContextWrapper(context, this);
            this.contextReady = ResultKt.isContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same one-time wrapper setup, used for variant 3.
     */
    public void ensureContextManager4() {
        if (this.contextManager == null) {
            Context context = super.getContext();
            this.contextManager = new ViewComponentManager.FragmentContextWrapper(context, this);
            this.contextReady = ResultKt.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper cm = this.contextManager;
        // Checks that any existing wrapper belongs to this same activity. Reattaching a retained
        // fragment to a different activity therefore fails with the given message instead of
        // keeping a wrapper around the old context.
        ResultKt.checkState(
                cm == null || FragmentComponentManager.findActivity(cm) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper is built before inject, so getContext already returns the wrapped context
        // while and after fields are assigned.
        switch (variant) {
            case 0: this.ensureContextManager(); break;
            case 1: this.ensureContextManager2(); break;
            case 2: this.ensureContextManager3(); break;
            case 3: this.ensureContextManager4(); break;
            case 4: this.ensureContextManager5(); break;
            case 5: this.ensureContextManager6(); break;
            case 6: this.ensureContextManager7(); break;
            case 7: this.ensureContextManager8(); break;
            default: this.ensureContextManager9(); break;
        }
        this.inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        switch (variant) {
            case 0: this.ensureContextManager(); break;
            case 1: this.ensureContextManager2(); break;
            case 2: this.ensureContextManager3(); break;
            case 3: this.ensureContextManager4(); break;
            case 4: this.ensureContextManager5(); break;
            case 5: this.ensureContextManager6(); break;
            case 6: this.ensureContextManager7(); break;
            case 7: this.ensureContextManager8(); break;
            default: this.ensureContextManager9(); break;
        }
        this.inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is built around the inflater on every call, so views inflated from it
        // carry a context that leads back to this fragment.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    /**
     * Same one-time wrapper setup, used for variant 4.
     */
    public void ensureContextManager5() {
        if (this.contextManager == null) {
            Context context = super.getContext();
            this.contextManager = new ViewComponentManager.FragmentContextWrapper(context, this);
            this.contextReady = ResultKt.isContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same one-time wrapper setup, used for variant 5.
     */
    public void ensureContextManager6() {
        if (this.contextManager == null) {
            Context context = super.getContext();
            this.contextManager = new ViewComponentManager.FragmentContextWrapper(context, this);
            this.contextReady = ResultKt.isContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same one-time wrapper setup, used for variant 6.
     */
    public void ensureContextManager7() {
        if (this.contextManager == null) {
            Context context = super.getContext();
            this.contextManager = new ViewComponentManager.FragmentContextWrapper(context, this);
            this.contextReady = ResultKt.isContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same one-time wrapper setup, used for variant 7.
     */
    public void ensureContextManager8() {
        if (this.contextManager == null) {
            Context context = super.getContext();
            this.contextManager = new ViewComponentManager.FragmentContextWrapper(context, this);
            this.contextReady = ResultKt.isContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same one-time wrapper setup, used for variant 8 and any variant not matched above.
     */
    public void ensureContextManager9() {
        if (this.contextManager == null) {
            Context context = super.getContext();
            this.contextManager = new ViewComponentManager.FragmentContextWrapper(context, this);
            this.contextReady = ResultKt.isContextFixDisabled(super.getContext());
        }
    }
}
